<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="prefs" uri="urn:portlet-prefs" %>
<html>
<head><title>Portlet preference tags</title></head>
<body>
<h1>Portlet preference tags</h1>
<ul>
  <li>getPreference greeting: <prefs:getPreference name="greeting"/></li>
  <li>getPreference missing, defaultValue "(none)": <prefs:getPreference name="missing" defaultValue="(none)"/></li>
  <li>getPreference greeting, var greetingVar: <prefs:getPreference name="greeting" var="greetingVar" scope="request"/><%= greetingVar.length() %> characters, stored unescaped</li>
  <li>getPreferences colors, separator ", ": <prefs:getPreferences name="colors" separator=", "/></li>
  <li>getPreferences missing, defaultValue "one,,two", separator ",": <prefs:getPreferences name="missing" defaultValue="one,,two" separator=","/></li>
  <li>getPreferences colors, var colorArray: <prefs:getPreferences name="colors" var="colorArray"/><%= colorArray.length %> values</li>
</ul>
<h2>forEachPreference</h2>
<ul>
<prefs:forEachPreference nameVar="prefName" valueVar="prefValues">
  <li><%= prefName %> (<%= prefValues.length %>): <prefs:getPreferences name="<%= prefName %>" separator=" | "/></li>
</prefs:forEachPreference>
</ul>
<h2>ifModifiable</h2>
<ul>
  <li>greeting: <prefs:ifModifiable name="greeting">modifiable</prefs:ifModifiable><prefs:else>read-only</prefs:else></li>
  <li>colors: <prefs:ifModifiable name="colors">modifiable</prefs:ifModifiable><prefs:else>read-only</prefs:else></li>
</ul>
</body>
</html>
