/*
 * Reads one preference value, falling back to a default, and either writes it HTML-escaped to the
 * page or stores it unescaped in a scoped page attribute named by var. All the work happens in
 * doStartTag, which relies on the preferences field filled in by the base class.
 */
package com.bea.portlet.prefs.jsp.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;

public class GetPreferenceTag extends BasePreferenceTag {

  private int scope;
  private String var;
  private String name;
  private String defaultValue;

  public GetPreferenceTag() {
    init();
    // An empty string is the default when no defaultValue attribute is given, so a missing
    // preference prints nothing rather than null.
    defaultValue = ""; 
  }

  protected void init() {
    scope = PageContext.PAGE_SCOPE;
  }

  public void setVar(String s) {
    var = s;
  }

  public void setScope(String s) {
    if ("REQUEST".equalsIgnoreCase(s)) {
      scope = PageContext.REQUEST_SCOPE;
    } else if ("SESSION".equalsIgnoreCase(s)) {
      scope = PageContext.SESSION_SCOPE;
    } else if ("APPLICATION".equalsIgnoreCase(s)) {
      scope = PageContext.APPLICATION_SCOPE;
    }
  }

  public void setName(String s) {
    name = s;
  }

  public void setDefaultValue(String s) {
    defaultValue = s;
  }
 
  public void release() {
    init();
  }

  public int doStartTag() throws JspException {

    String value = defaultValue;
    if (preferences != null) {
      value = preferences.getValue(name, defaultValue);
    }
    if (debug.ON) debug.out("Name=" + name + " Value=" + value);
    // Without var the value is printed escaped; with var it is stored as is, so any escaping is
    // left to whatever later prints it.
    if (var == null) {
      try {
        pageContext.getOut().print(escapeHtml(value));
      } catch (IOException ioe) {
        throw new JspTagException(ioe.getMessage());
      }
    } else {
      pageContext.setAttribute(var, value, scope);
    }

    // The tag has no body to evaluate.
    return SKIP_BODY;
  }

  /**
   * Escapes the five HTML-special characters, so a<b becomes a&lt;b; null passes through.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
 
}
