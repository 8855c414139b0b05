/*
 * Supplies the portlet preferences that every preference tag in this package reads. Each time the
 * container gives a tag its page context, the preferences are looked up from the current request
 * and kept in a field for the subclasses' doStartTag methods.
 */
package com.bea.portlet.prefs.jsp.tags;

import com.bea.netuix.servlets.controls.portlet.PortletPresentationContext;
import com.bea.p13n.util.debug.Debug;

import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class BasePreferenceTag extends BodyTagSupport {

  protected static final Debug debug = Debug.getInstance(BasePreferenceTag.class);
  /**
   * Filled in by initPreferences before any doStartTag runs, and subclasses test it for null
   * before using it.
   */
  protected PortletPreferences preferences;
  
  protected void initPreferences(PageContext pageContext) {
    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();  
    // Prefer the preferences of the portlet render request when one is present
    RenderRequest renderRequest = (RenderRequest)pageContext.getRequest().getAttribute("javax.portlet.request");
    if (renderRequest != null) {
      preferences = renderRequest.getPreferences();
    } else {
      PortletPresentationContext portletContext =
        PortletPresentationContext.getPortletPresentationContext(req);
      preferences = portletContext.getPreferences(req);
    }
    if (debug.ON) debug.out("Got preferences");
  }

  public void setPageContext(PageContext pc) {
    super.setPageContext(pc);
    initPreferences(pc);
  }
   
}
