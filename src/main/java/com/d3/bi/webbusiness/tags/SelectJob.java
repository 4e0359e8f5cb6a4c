package com.d3.bi.webbusiness.tags;

import com.d3.bi.webbusiness.SysCodeBusiness;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: d3-bi-webbiz</p>
 * <p>Description: 职务标签</p>
 */
public class SelectJob extends SimpleTagSupport {

  /** logger */
  private final Log logger = LogFactory.getLog(SelectJob.class);
  /** selectName */
  private String selectName = "";
  /** styleclass */
  private String styleClass = "";
  /** 是否显示select */
  private String display = "";

  /**
   * 输出职务选择
   * @throws JspException JspException
   */
  public void doTag() throws JspException {
    //传过来的PageContext
    PageContext pc = (PageContext) getJspContext();
    //取得Writer输出流
    JspWriter out = pc.getOut();
    // Only IOException from the writer is caught here.
    try {
      //输出职务的select
      out.print(this.getSelect());
    }
    catch (IOException e) {
      // The message joins the class, the exception message and its text. The exception is
      // chained as the cause.
      throw new JspException(this.getClass() + e.getMessage() + e, e);
    }
  }

  /**
   * 取得select
   * @return select
   */
  private String getSelect() {
    StringBuffer bf = new StringBuffer(50);
    bf.append("<select name ='");
    bf.append(this.selectName).append("'");
    bf.append(" class='").append(this.styleClass).append("'");
    // Only the exact string "false" hides the list. The empty default or any other value shows it.
    if ("false".equals(display)) {
      bf.append(" style=\"display:none\" >");
    }
    else {
      bf.append(">");
    }
    bf.append(this.getOption());
    bf.append("</select>");
    return bf.toString();
  }

  /**
   * 取得option
   * @return option
   */
  private String getOption() {
    StringBuffer optionBf = new StringBuffer(100);
    // Each job row supplies [0] as the value and [1] as the label. With no placeholder option, the
    // browser selects the first job by default, and an empty list yields an empty select.
    for (int i = 0; i < SysCodeBusiness.getJobList().size(); i++) {
      optionBf.append("<option value=" +
                      ( (String[])SysCodeBusiness.getJobList().get(i))[0] + ">");
      optionBf.append( ( (String[])SysCodeBusiness.getJobList().get(i))[1]);
      optionBf.append("</option>\n");
    }
    return optionBf.toString();
  }

  /**
   * 获取样式
   * @return 样式
   */
  public String getStyleClass() {
    return styleClass;
  }

  /**
   * 设置样式名
   * @param styleClass 样式名
   */
  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
  }

  /**
   * 获取select name
   * @return select name
   */
  public String getSelectName() {
    return selectName;
  }

  /**
   * 设置select name
   * @param selectName selectName
   */
  public void setSelectName(String selectName) {
    this.selectName = selectName;
  }

  /**
   * 获取是否显示
   * @return 是否显示
   */
  public String getDisplay() {
    return display;
  }

  /**
   * 设置是否显示
   * @param display 是否显示
   */
  public void setDisplay(String display) {
    this.display = display;
  }

}
