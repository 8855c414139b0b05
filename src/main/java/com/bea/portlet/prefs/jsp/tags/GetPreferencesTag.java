/*
 * Reads a multi-valued preference and either prints its values HTML-escaped and joined by the
 * separator, or stores the raw array in a scoped page attribute named by var. The default array is
 * built by splitting the defaultValue attribute on the separator, and it is what getValues returns
 * when the preference is unset or when no preferences are available.
 */
package com.bea.portlet.prefs.jsp.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;

public class GetPreferencesTag extends BasePreferenceTag {

  private int scope;
  private String var;
  private String name;
  private String defaultValue;
  private String separator;

  public GetPreferencesTag() {
    init();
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

  public void setSeparator(String s) {
    separator = s;
  }
 
  public void release() {
    init();
  }

  public int doStartTag() throws JspException {

    // Tokenizing happens before the preference lookup, so the default is computed even when the
    // preference exists.
    String[] value = tokenizeDefaultValue(defaultValue, separator);
    if (preferences != null) {
      value = preferences.getValues(name, value);
    }
    if (debug.ON) debug.out("Name=" + name + " Value=" + value);
    if (var == null) {
      try {
        for (int i=0; i<value.length; i++) {
          pageContext.getOut().print(escapeHtml(value[i]));
          // The separator goes only between values, so values a and b with separator "," print as
          // a,b with no trailing separator.
          if (i != value.length-1) {
            pageContext.getOut().print(separator);
          }
        }
      } catch (IOException ioe) {
        throw new JspTagException(ioe.getMessage());
      }
    } else {
      pageContext.setAttribute(var, value, scope);
    }

    return SKIP_BODY;
  }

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
 
  /**
   * StringTokenizer treats each character of separator as a delimiter and drops empty tokens, so
   * "a,,b" with "," yields [a, b]; a null input or null separator gives an empty array.
   */
  private static String[] tokenizeDefaultValue(String rawString,
     String separator) {
    if (rawString == null || separator == null) {
      return new String[0];
    }
    StringTokenizer st = new StringTokenizer(rawString, separator);
    ArrayList list = new ArrayList();
    while (st.hasMoreTokens()) {
      list.add(st.nextToken());
    }
    return (String[])list.toArray(new String[list.size()]);
  }
}
