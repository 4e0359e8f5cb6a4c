/*
 * Renders three linked select boxes for country, province and city, plus the inline JavaScript
 * that fills them. doTag writes four fragments in order: global data arrays built from the
 * SysCodeBusiness lists, a clear function, the change handler, and the select markup followed by a
 * script that fills the first box. The generated function names end in sid, the tag's creation
 * time in milliseconds, so the onchange attributes call the functions written by the same tag. A
 * child box is filled with the rows whose third column equals the value selected in its parent
 * box.
 */
package com.d3.bi.webbusiness.tags;

import com.d3.bi.webbusiness.SysCodeBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: d3-bi-webbusiness</p>
 * <p>Description: 行政地，三级联动标签</p>
 */

public class SelectDown extends SimpleTagSupport {
  /** logger */
  private final Log logger = LogFactory.getLog(SelectDown.class);
  /** 属性名称 */
  private String property = "";
  /** HTML 表单名称 */
  private String frmName = "";
  /** With */
  private String with = "";
  /** 样式 */
  private String styleClass = "";
  /** 子列表的属性 */
  private String subProperty = "";
  /** 子子列表的属性 */
  private String sub_subProperty = "";
  /** HttpServletRequest */
  protected HttpServletRequest request;
  /** HttpSession */
  protected HttpSession session;
  /** HttpServletResponse */
  protected HttpServletResponse response;
  /** ID */
  private long sid = System.currentTimeMillis();

  /**
   * 执行
   * @throws JspException 标签异常
   */
  public void doTag() throws JspException {
    // The tag assumes it runs inside a JSP page, so the JspContext is cast to PageContext to reach
    // the request, the response and the writer.
    PageContext pageContext = (PageContext) getJspContext();
    JspWriter out = pageContext.getOut();
    // 得到相应内容
    request = (HttpServletRequest) pageContext.getRequest();
    response = (HttpServletResponse) pageContext.getResponse();
    // The response encoding is set to GBK before anything is printed, which covers the Chinese
    // placeholder text in the options.
    response.setCharacterEncoding("GBK");
    response.setContentType("text/html; charset=GBK");
    session = request.getSession();
    try {
      // The append order matters: the data arrays and functions must be defined before the script
      // at the end of the select markup calls showContry and before any onchange event uses them.
      StringBuffer outBuf = new StringBuffer(256);
      // 获取行政编码处理JS代码
      String getCityListScriptStr = this.getSetListStr();
      // 获取清除OPTION JS代码
      String clearStr = this.getClearScript();
      // 获取级联事件代码
      String getScriptStr = this.getSubOptionScriptStr();
      // 获取select 的HTML代码
      String selectStr = this.getSelectStr();
      // 合并代码
      outBuf.append(getCityListScriptStr);
      outBuf.append(clearStr);
      outBuf.append(getScriptStr);
      outBuf.append(selectStr);
      out.println(outBuf);
      outBuf = null;

    }
    catch (Exception ex) {
      // The message is the Class object's text, such as "class ...SelectDown", joined straight to
      // the exception message with no separator; the original exception is kept as the cause.
      throw new JspTagException(this.getClass() + ex.getMessage(), ex);
    }
  }

  /**
   * 获取行政列表
   * @return JS代码
   */
  private String getSetListStr() {

    // Each row is a String[] with at least three entries: [0] the option value, [1] the display
    // text and [2] the parent code. For example, two rows give "countryArray = new
    // Array(Array('1','A','0')\n,Array('2','B','0')\n);". Values are placed between single quotes
    // exactly as stored.
    StringBuffer buf = new StringBuffer();
    buf.append("<script>\n");
    buf.append("var countryArray = new Array();\n");
    buf.append("var provenceArray = new Array();\n");
    buf.append("var cityArray = new Array();\n");
    // 设置国家列表
    for (int i = 0; i < SysCodeBusiness.getCountryList().size(); i++) {
      String[] countryListTemp = (String[]) SysCodeBusiness.getCountryList().
          get(i);
      // The first row opens the outer array literal and later rows are prefixed with a comma.
      if (i == 0) {
        buf.append("countryArray = new Array(Array('" +
                   countryListTemp[0] + "','" +
                   countryListTemp[1] + "','" +
                   countryListTemp[2] + "')\n");
      }
      else {
        buf.append(",Array('" +
                   countryListTemp[0] + "','" +
                   countryListTemp[1] + "','" +
                   countryListTemp[2] + "')\n");
      }
    }
    // Closes the literal opened by the first row; an empty list keeps the empty array.
    if (SysCodeBusiness.getCountryList().size() > 0) {
      buf.append(");\n");
    }
    // 设置省份列表
    for (int i = 0; i < SysCodeBusiness.getProvenceList().size(); i++) {
      String[] provenceListTemp = (String[]) SysCodeBusiness.getProvenceList().
          get(i);
      if (i == 0) {
        buf.append("provenceArray = new Array(Array('" +
                   provenceListTemp[0] + "','" +
                   provenceListTemp[1] + "','" +
                   provenceListTemp[2] + "')\n");
      }
      else {
        buf.append(",Array('" +
                   provenceListTemp[0] + "','" +
                   provenceListTemp[1] + "','" +
                   provenceListTemp[2] + "')\n");
      }
    }
    // Closes the province literal only when it was opened, the same way as for countries.
    if (SysCodeBusiness.getProvenceList().size() > 0) {
      buf.append(");\n");
    }
    // 设置城市列表
    for (int i = 0; i < SysCodeBusiness.getCityList().size(); i++) {
      String[] cityListTemp = (String[]) SysCodeBusiness.getCityList().get(i);
      if (i == 0) {
        buf.append("cityArray = new Array(Array('" +
                   cityListTemp[0] + "','" +
                   cityListTemp[1] + "','" +
                   cityListTemp[2] + "')\n");
      }
      else {
        buf.append(",Array('" +
                   cityListTemp[0] + "','" +
                   cityListTemp[1] + "','" +
                   cityListTemp[2] + "')\n");
      }
    }
    // Closes the city literal only when it was opened; with no rows, cityArray stays the empty
    // array declared above.
    if (SysCodeBusiness.getCityList().size() > 0) {
      buf.append(");\n");
    }
    buf.append("</script>\n");
    return buf.toString();
  }

  /**
   * 获取清除Select Option 代码
   * @return JS代码
   */
  private String getClearScript() {
    // The generated clearOption function cuts each given select back to its first option, the
    // placeholder, and selects it. An undefined argument is skipped, so the province handler can
    // pass only the city list.
    StringBuffer buf = new StringBuffer(256);
    buf.append("<script language=javascript>\n");
    buf.append("function clearOption" + sid + "(obj1,obj2)\n");
    buf.append("{\n");
    buf.append("\tif(obj1)\n");
    buf.append("    {\n");
    buf.append("    \tobj1.length=1;\n");
    buf.append("        obj1.options[0].selected=true;");
    buf.append("    }\n");
    buf.append("    if(obj2)\n");
    buf.append("    {\n");
    buf.append("        obj2.length=1;\n");
    buf.append("        obj2.options[0].selected=true;");
    buf.append("    }\n");
    buf.append("}\n");
    buf.append("</script>\n");
    return buf.toString();
  }

  /**
   * 获取Select Option代码
   * @return option html code
   */
  private String getOptionStr() {
    // The placeholder has an empty value and is always the first option, which is the option
    // clearOption keeps.
    StringBuffer buf = new StringBuffer();
    buf.append("\t<option value=''>");
    buf.append("请选择");
    buf.append("</option>\n");
    return buf.toString();
  }

  /**
   * 获取Select Html代码
   * @return select html code
   */
  private String getSelectStr() {
    // The country box's onchange passes (form, property, subProperty, sub_subProperty, 'country'),
    // so changing it clears both lower boxes and fills provinces. The city box has no handler.
    StringBuffer buf = new StringBuffer();
    // 国家列表
    buf.append("<select name='");
    buf.append(this.property).append("'");
    buf.append(" with='").append(this.with).append("'");
    buf.append(" class='").append(this.styleClass).append("'");
    buf.append(" onchange=\"").append(
        "get_sub_selectOption" + this.sid).append("('");
    buf.append(this.frmName).append("','").append(this.property).append("','").
        append(this.subProperty).append("','").append(this.sub_subProperty).
        append("','").append("country").append("')\n");
    buf.append("\">\n");
    buf.append(getOptionStr());
    buf.append("</select>");
    // 省份列表
    buf.append("<select name='");
    buf.append(this.subProperty).append("'");
    buf.append(" with='").append(this.with).append("'");
    buf.append(" class='").append(this.styleClass).append("'");
    buf.append(" onchange=\"").append(
        "get_sub_selectOption" + this.sid).append("('");
    // The extra "','" makes the fourth argument an empty string, so the handler resolves no
    // grandchild and only the city box is cleared before it is filled.
    buf.append(this.frmName).append("','").append(this.subProperty).append("','").
        append(this.sub_subProperty).append("','").append("','").append(
        "provence").append("')\n");
    buf.append("\">\n");
    buf.append(getOptionStr());
    buf.append("</select>");
    // 城市列表
    buf.append("<select name='");
    buf.append(this.sub_subProperty).append("'");
    buf.append(" with='").append(this.with).append("'");
    buf.append(" class='").append(this.styleClass).append("'");
    buf.append(">\n");
    buf.append(getOptionStr());
    buf.append("</select>");
    // 获得本地标签启动国家选择列表的JS代码
    String showContryScript = this.getShowCountryScript();
    // The show-country script comes after the three selects so that the country box already exists
    // in the page when the script runs.
    buf.append(showContryScript);
    return buf.toString();
  }

  /**
   * 获取JS显示国家列表代码
   * @return JS code
   */
  private String getShowCountryScript() {
    // The script defines showContry<sid>, which adds one Option per countryArray row, with text
    // from column 1 and value from column 0, to the select reached as frmName.property. It is then
    // called at once, so the country box is filled as the page loads.
    StringBuffer buf = new StringBuffer();
    buf.append("<script language='javascript'>\n");
    buf.append("function showContry" + this.sid + "()\n");
    buf.append("{\n");
    buf.append("\t for(i =0;i<countryArray.length;i++) \n");
    buf.append("     {\n");
    buf.append("    " + this.frmName).append(".").append(this.property).
        append(".add(new Option(").append(
        "countryArray[i][1],countryArray[i][0]));\n");
    buf.append("     }\n");
    buf.append("}\n");
    buf.append("showContry" + this.sid + "();\n");
    buf.append("</script>\n");
    return buf.toString();
  }

  /**
   * 选择事件执行动作
   * @return JS code
   */
  private String getSubOptionScriptStr() {

    // The handler looks up elements by evaluating "form.name" strings, clears the child and
    // grandchild boxes, then picks provenceArray for 'country' and cityArray for 'provence'. For
    // example, selecting a country whose value is '86' adds every provenceArray row whose third
    // entry is '86'. Any other type leaves arryTemp undefined, so nothing is added.
    StringBuffer buf = new StringBuffer(256);
    buf.append("<script language='javascript'>\n");
    buf.append("function get_sub_selectOption" + this.sid).
        append("(frmName,property,subProperty,subSubProperty,type)\n");
    buf.append("{\n");
    buf.append("    var sub_Property;\n");
    buf.append("\tvar parent_Property =eval(frmName+'.'+property);\n");
    buf.append("    if(subProperty!='')\n");
    buf.append("    {\n");
    buf.append("       sub_Property =eval(frmName+'.'+subProperty);\n");
    buf.append("    }\n");
    buf.append("    var sub_subProperty;\n");
    buf.append("    if(subSubProperty!='')\n");
    buf.append("    {\n");
    buf.append("        sub_subProperty=eval(frmName+'.'+subSubProperty);\n");
    buf.append("    }\n");
    // Clearing comes before filling so that options from an earlier selection do not pile up in
    // the child box.
    buf.append(
        "    clearOption" + this.sid + "(sub_Property,sub_subProperty);\n");
    buf.append("    var arryTemp ;\n");
    buf.append("       if('country'==type)\n");
    buf.append("       {\n");
    buf.append("            arryTemp =provenceArray;\n");
    buf.append("       }\n");
    buf.append("       if('provence'==type)\n");
    buf.append("       {\n");
    buf.append("       \t\tarryTemp =cityArray;\n");
    buf.append("       }\n ");
    buf.append("       if(arryTemp)\n");
    buf.append("       {\n ");
    buf.append("       \t\tfor(i =0;i<arryTemp.length;i++)\n");
    buf.append("            {\n");
    buf.append("               if(parent_Property.value==arryTemp[i][2])\n");
    buf.append("               {\n");
    buf.append("               \t\tsub_Property.add(new Option(arryTemp[i][1],arryTemp[i][0]))\n");
    buf.append("               }\n");
    buf.append("            }\n");
    buf.append("       }\n");
    buf.append("}\n");
    buf.append("</script>\n");
    return buf.toString();
  }

  /**
   * 获得属性名称
   * @return 属性名称
   */
  public String getProperty() {
    return this.property;
  }

  /**
   * 设置属性名称
   * @param property 属性名称
   */
  public void setProperty(String property) {
    // The same value is used as the country select's name and as the second part of the
    // frmName.property path in the generated scripts.
    this.property = property;
  }

  /**
   * 获得HTML表单名称
   * @return HTML表单名称
   */
  public String getFrmName() {
    return this.frmName;
  }

  /**
   * 设置HTML表单名称
   * @param frmName HTML表单名称
   */
  public void setFrmName(String frmName) {
    // The form name is written into the scripts as the start of the element paths, so it must
    // resolve to the form in the page.
    this.frmName = frmName;
  }

  /**
   * 获取样式
   * @return 样式
   */
  public String getStyleClass() {
    return this.styleClass;
  }

  /**
   * 设置样式
   * @param styleClass 样式
   */
  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
  }

  /**
   * 获取宽度
   * @return 宽度
   */
  public String getWith() {
    return this.with;
  }

  /**
   * 设置宽度
   * @param with 宽度
   */
  public void setWith(String with) {
    this.with = with;
  }

  /**
   * 获得子列表的属性
   * @return 子列表的属性
   */
  public String getSubProperty() {
    return this.subProperty;
  }

  /**
   * 设置子列表的属性
   * @param subProperty 子列表的属性
   */
  public void setSubProperty(String subProperty) {
    // An empty subProperty is passed to the handler as '', which makes the handler skip the lookup
    // for that element.
    this.subProperty = subProperty;
  }

  /**
   * 获取子子列表属性
   * @return 子子列表属性
   */
  public String getSub_subProperty() {
    return this.sub_subProperty;
  }

  /**
   * 设置子子列表属性
   * @param sub_subProperty 子子列表属性
   */
  public void setSub_subProperty(String sub_subProperty) {
    this.sub_subProperty = sub_subProperty;
  }

}
