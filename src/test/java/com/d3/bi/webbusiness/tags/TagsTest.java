/*
 * Renders the SelectCommon, SelectJob and SelectDown tags into a mock response and checks the HTML
 * and script they write. The Spring context is built once, before any tag renders. render gives
 * each tag a page context over a UTF-8 response and returns what doTag wrote. The tests cover
 * which list each selectType picks, the display flag, and the order of SelectDown's data arrays
 * and cascading selects.
 */
package com.d3.bi.webbusiness.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class TagsTest {

    @BeforeClass
    public static void start() {
        new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/applicationContext.xml");
    }

    private static String render(SimpleTagSupport tag) throws Exception {
        // UTF-8 is set before the page context is built so that the Chinese option text reads back
        // intact from getContentAsString.
        MockHttpServletResponse response = new MockHttpServletResponse();
        response.setCharacterEncoding("UTF-8");
        tag.setJspContext(new MockPageContext(null, null, response));
        tag.doTag();
        return response.getContentAsString();
    }

    @Test
    public void selectCommonRendersTheListOfItsType() throws Exception {
        // Each pair is a selectType and the start of its first option. The tag writes
        // value=N>label with no quotes, so "1>工程师" must appear as <option value=1>工程师</option>.
        String[][] firstOptions = {{"job", "1>工程师"}, {"35", "1>3000元以下"}, {"8", "1>鼠"},
            {"21", "1>A股"}, {"7", "1>白羊座"}, {"30", "1>18-25岁"}, {"10", "1>本科"}};
        for (String[] t : firstOptions) {
            SelectCommon tag = new SelectCommon();
            tag.setSelectName("s");
            tag.setSelectType(t[0]);
            // Only the start is compared, up to the second option's value, so the lists may differ
            // in length. The type is used as the failure message.
            assertTrue(t[0], render(tag).startsWith("<select name ='s' class=''><option value=" + t[1] + "</option>\n<option value=2>"));
        }
    }

    @Test
    public void selectJobRendersTheJobs() throws Exception {
        SelectJob tag = new SelectJob();
        tag.setSelectName("job");
        // The whole output is compared: every option ends in a newline, and the closing select
        // follows the last one directly.
        assertEquals("<select name ='job' class=''><option value=1>工程师</option>\n"
            + "<option value=2>教师</option>\n</select>", render(tag));
    }

    @Test
    public void displayFalseHidesAndAnUnknownTypeHasNoOptions() throws Exception {
        SelectCommon common = new SelectCommon();
        common.setSelectName("s");
        // Display false adds the hiding style, and type 99 matches no list, so the select holds no
        // options.
        common.setDisplay("false");
        common.setSelectType("99");
        assertEquals("<select name ='s' class='' style=\"display:none\" ></select>", render(common));
        SelectJob job = new SelectJob();
        job.setSelectName("job");
        job.setDisplay("false");
        // SelectJob also honours display and still writes its jobs.
        assertTrue(render(job).startsWith("<select name ='job' class='' style=\"display:none\" ><option value=1>"));
    }

    @Test
    public void selectDownWritesTheDataThenTheCascadingSelects() throws Exception {
        SelectDown tag = new SelectDown();
        tag.setFrmName("frm");
        tag.setProperty("country");
        tag.setSubProperty("provence");
        tag.setSub_subProperty("city");
        String out = render(tag);
        // indexOf gives -1 for text that is missing, so the chain starting at 0 <= country needs
        // all six pieces present and in order: country, province and city data first, then the
        // three selects. Each entry's third field is its parent's code: province 11 points to CN,
        // city 1101 to 11, and countries have none.
        int country = out.indexOf("countryArray = new Array(Array('CN','中国','')\n,Array('JP','日本','')\n);");
        int provence = out.indexOf("provenceArray = new Array(Array('11','北京市','CN')\n");
        int city = out.indexOf("cityArray = new Array(Array('1101','东城区','11')\n");
        int countrySelect = out.indexOf("<select name='country'");
        int provenceSelect = out.indexOf("<select name='provence'");
        int citySelect = out.indexOf("<select name='city'");
        assertTrue(out, 0 <= country && country < provence && provence < city && city < countrySelect
            && countrySelect < provenceSelect && provenceSelect < citySelect);
        // Handler arguments are the form, the select, its child and its grandchild, and the
        // select's own name again; the province select has no grandchild, so that slot is empty.
        assertTrue(out.contains("('frm','country','provence','city','country')"));
        assertTrue(out.contains("('frm','provence','city','','provence')"));
        assertTrue(out.contains("frm.country.add(new Option(countryArray[i][1],countryArray[i][0]));"));
        assertTrue(out.contains("sub_Property.add(new Option(arryTemp[i][1],arryTemp[i][0]))"));
        // Every Option must be built with new; a bare Option( right after add( fails the test.
        assertFalse(out.contains("add(Option("));
    }
}
