<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="com.d3.bi.webbusiness.Masters" %>
<%@ taglib uri="/WEB-INF/d3bi.tld" prefix="d3" %>
<html>
<body>
<form name="frm">
  job: <d3:selectJob selectName="job"/><br>
  job: <d3:selectCommon selectName="job2" selectType="job"/><br>
  35: <d3:selectCommon selectName="salary" selectType="35"/><br>
  8: <d3:selectCommon selectName="animals" selectType="8"/><br>
  21: <d3:selectCommon selectName="stock" selectType="21"/><br>
  7: <d3:selectCommon selectName="constellation" selectType="7"/><br>
  30: <d3:selectCommon selectName="age" selectType="30"/><br>
  10: <d3:selectCommon selectName="education" selectType="10"/><br>
  <d3:selectDown frmName="frm" property="country" subProperty="provence" sub_subProperty="city"/>
</form>
<table border="1">
<% for (String[] row : Masters.getMaster()) { %>
  <tr><td><%= row[0] %></td><td><%= row[1] %></td></tr>
<% } %>
</table>
<table border="1">
<% for (String[] row : Masters.getUserRight(new String[] {"R01", "R03"}, Masters.getRights(2), false)) { %>
  <tr><td><%= row[0] %></td><td><%= row[1] %></td></tr>
<% } %>
</table>
</body>
</html>
