/*
 * Stand-in for the portal's presentation context, which no registry serves: only the members that
 * the tags call. It serves the preferences that the web application declares in its
 * WEB-INF/portlet.xml; without that file there are no preferences.
 */
package com.bea.netuix.servlets.controls.portlet;

import java.io.InputStream;

import javax.portlet.PortletPreferences;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortletPresentationContext {

  public static PortletPresentationContext getPortletPresentationContext(HttpServletRequest req) {
    return new PortletPresentationContext();
  }

  /**
   * Reads each preference's name, values and read-only flag from the portlet descriptor.
   */
  public PortletPreferences getPreferences(HttpServletRequest req) {
    MockPortletPreferences prefs = new MockPortletPreferences();
    InputStream in = req.getServletContext().getResourceAsStream("/WEB-INF/portlet.xml");
    if (in == null) {
      return prefs;
    }
    try {
      NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
        .getElementsByTagName("preference");
      for (int i = 0; i < list.getLength(); i++) {
        Element pref = (Element)list.item(i);
        String name = text(pref, "name")[0];
        prefs.setValues(name, text(pref, "value"));
        String[] readOnly = text(pref, "read-only");
        prefs.setReadOnly(name, readOnly.length > 0 && "true".equals(readOnly[0]));
      }
      in.close();
    } catch (Exception e) {
      throw new IllegalStateException("Cannot read WEB-INF/portlet.xml: " + e);
    }
    return prefs;
  }

  private static String[] text(Element parent, String tag) {
    NodeList list = parent.getElementsByTagName(tag);
    String[] texts = new String[list.getLength()];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = list.item(i).getTextContent().trim();
    }
    return texts;
  }

}
