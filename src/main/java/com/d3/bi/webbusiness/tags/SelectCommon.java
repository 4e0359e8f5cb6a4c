/*
 * JSP tag that writes one HTML select element whose options come from the cached code lists in
 * SysCodeBusiness. The page sets selectName, styleClass, display and selectType through the
 * setters. doTag then builds the markup in getSelect, which asks getOption for the option rows of
 * the chosen list. Each list element is read as a String array with the value in slot 0 and the
 * label in slot 1.
 */
package com.d3.bi.webbusiness.tags;

import com.d3.bi.webbusiness.SysCodeBusiness;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectCommon  extends SimpleTagSupport {
	private final Log logger = LogFactory.getLog(SelectCommon.class);
	
	private String selectName = "";
	
	private String styleClass = "";
	
	/**
	 * Only the exact string "false" hides the select; the empty default and any other value leave
	 * it visible.
	 */
	private String display = "";
	
	/**
	 * Chooses the list in getOption; the empty default, or any value not listed there, gives a
	 * select with no options.
	 */
	private String selectType = "";
	
    public void doTag() throws JspException {
        PageContext pc = (PageContext) getJspContext();
        JspWriter out = pc.getOut();
        try {
            out.print(getSelect());
        } catch (IOException e) {
            // Only write failures are wrapped here; an ActionException from a list lookup passes
            // out of doTag as it is.
            throw new JspException(getClass() + e.getMessage() + e, e);
        }
    }
    
    
    /**
     * For name job, class sel, display false and a job list holding {"1","A"}, this yields <select
     * name ='job' class='sel' style="display:none" ><option value=1>A</option> followed by a
     * newline and </select>.
     */
    private String getSelect(){
    	StringBuffer bf = new StringBuffer(50);
    	bf.append("<select name ='");
    	bf.append(selectName).append("'");
    	bf.append(" class='").append(styleClass).append("'");
    	if ("false".equals(display)){
    		bf.append(" style=\"display:none\" >");
    	}else{
    		bf.append(">");
    	}
    	
    	bf.append(getOption(selectType));
    	
    	bf.append("</select>");
    	
    	return bf.toString();
    }
    
    /**
     * Seven select types are recognised, each mapped to one SysCodeBusiness getter. The getter is
     * called again for the size and for each field, but after the first load it returns the stored
     * list.
     */
    private String getOption(String selectType){
    	StringBuffer optionBf = new StringBuffer(100);    	
    	if("job".equals(selectType)){    	
		    for (int i = 0 ; i < SysCodeBusiness.getJobList().size(); i++) {
		        // A list element that is not a String array of at least two entries fails here
		        // with a ClassCastException or an ArrayIndexOutOfBoundsException.
		        optionBf.append("<option value=" + ((String[])SysCodeBusiness.getJobList().get(i))[0] + ">");
		        optionBf.append(((String[])SysCodeBusiness.getJobList().get(i))[1]);
		        optionBf.append("</option>\n"); 
		    }    		
    	}else if("35".equals(selectType)){
		    for (int i = 0 ; i < SysCodeBusiness.getSalaryList().size(); i++) {
		        optionBf.append("<option value=" + ((String[])SysCodeBusiness.getSalaryList().get(i))[0] + ">");
		        optionBf.append(((String[])SysCodeBusiness.getSalaryList().get(i))[1]);
		        optionBf.append("</option>\n"); 
		    }    		
    	}else if("8".equals(selectType)){
		    for (int i = 0 ; i < SysCodeBusiness.getAnimalsList().size(); i++) {
		        optionBf.append("<option value=" + ((String[])SysCodeBusiness.getAnimalsList().get(i))[0] + ">");
		        optionBf.append(((String[])SysCodeBusiness.getAnimalsList().get(i))[1]);
		        optionBf.append("</option>\n"); 
		    }    		
    	}else if("21".equals(selectType)){
		    for (int i = 0 ; i < SysCodeBusiness.getStockList().size(); i++) {
		        optionBf.append("<option value=" + ((String[])SysCodeBusiness.getStockList().get(i))[0] + ">");
		        optionBf.append(((String[])SysCodeBusiness.getStockList().get(i))[1]);
		        optionBf.append("</option>\n"); 
		    }    		
    	}else if("7".equals(selectType)){
		    for (int i = 0 ; i < SysCodeBusiness.getConstellationList().size(); i++) {
		        optionBf.append("<option value=" + ((String[])SysCodeBusiness.getConstellationList().get(i))[0] + ">");
		        optionBf.append(((String[])SysCodeBusiness.getConstellationList().get(i))[1]);
		        optionBf.append("</option>\n"); 
		    }    		
    	}else if("30".equals(selectType)){
		    for (int i = 0 ; i < SysCodeBusiness.getAgeList().size(); i++) {
		        optionBf.append("<option value=" + ((String[])SysCodeBusiness.getAgeList().get(i))[0] + ">");
		        optionBf.append(((String[])SysCodeBusiness.getAgeList().get(i))[1]);
		        optionBf.append("</option>\n"); 
		    }    		
    	}else if("10".equals(selectType)){
		    for (int i = 0 ; i < SysCodeBusiness.getEducationList().size(); i++) {
		        optionBf.append("<option value=" + ((String[])SysCodeBusiness.getEducationList().get(i))[0] + ">");
		        optionBf.append(((String[])SysCodeBusiness.getEducationList().get(i))[1]);
		        optionBf.append("</option>\n"); 
		    }    		
    	}
 	
    	return optionBf.toString();
    }


	public String getStyleClass() {
		return styleClass;
	}
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}


	public String getSelectName() {
		return selectName;
	}


	public void setSelectName(String selectName) {
		this.selectName = selectName;
	}


	public String getDisplay() {
		return display;
	}


	public void setDisplay(String display) {
		this.display = display;
	}


	public String getSelectType() {
		return selectType;
	}


	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

}
