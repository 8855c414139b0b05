/*
 * Iterates over every preference name, setting the current name and its value array as
 * page-context attributes for each pass of the buffered body. doStartTag fetches the name
 * enumeration, doInitBody and doAfterBody each advance it by one through setData, and the final
 * doAfterBody removes both attributes.
 */
package com.bea.portlet.prefs.jsp.tags;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class ForEachPreferenceTag extends BasePreferenceTag {

  private int scope;
  private String nameVar;
  private String valueVar;
  private Enumeration names;

  public ForEachPreferenceTag() {
    init();
  }

  protected void init() {
    scope = PageContext.PAGE_SCOPE;
  }

  public void setNameVar(String s) {
    nameVar = s;
  }

  public void setValueVar(String s) {
    valueVar = s;
  }

  /**
   * An unrecognised or null scope string leaves the current scope unchanged, which is page scope
   * by default.
   */
  public void setScope(String s) {
    if ("REQUEST".equalsIgnoreCase(s)) {
      scope = PageContext.REQUEST_SCOPE;
    } else if ("SESSION".equalsIgnoreCase(s)) {
      scope = PageContext.SESSION_SCOPE;
    } else if ("APPLICATION".equalsIgnoreCase(s)) {
      scope = PageContext.APPLICATION_SCOPE;
    }
  }

  public void release() {
    init();
  }
 
  public int doStartTag() throws JspException {
    if (preferences == null) {
      return SKIP_BODY;
    }
    names = preferences.getNames();
    // An empty preference set skips the body entirely, so doInitBody never runs.
    return names.hasMoreElements() ? EVAL_BODY_BUFFERED : SKIP_BODY;
  }

  public void doInitBody() throws JspException {
    setData();
  }

  public int doAfterBody() throws JspException {
    try {
      // Flushes this pass's output to the enclosing writer and clears the buffer, so the next pass
      // starts empty.
      getBodyContent().writeOut(getBodyContent().getEnclosingWriter());
      getBodyContent().clearBody();
    } catch(IOException ignore) {}

    if (names.hasMoreElements()) {
      setData();
      return EVAL_BODY_BUFFERED;
    } else {
      pageContext.removeAttribute(nameVar);
      pageContext.removeAttribute(valueVar);
      return SKIP_BODY;
    }
  }

  private void setData() {
    String currName;

    if (names.hasMoreElements()) {
      currName = (String)names.nextElement();
      pageContext.setAttribute(nameVar, currName, scope);

      String values[] = preferences.getValues(currName, null);
      pageContext.setAttribute(valueVar, values, scope);
    }
  }


}
