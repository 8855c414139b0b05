/*
 * Declares the var variable of the multi-value tag as a String array, and checks at translation
 * time that a separator is given whenever one is needed.
 */
package com.bea.portlet.prefs.jsp.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPreferencesTagExtraInfo extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
    if (data.getAttributeString("var") != null &&
        data.getAttributeString("var").length() > 0) {
      return new VariableInfo[] {
        new VariableInfo(data.getAttributeString("var"),
                         "java.lang.String[]",
                         true,
                         VariableInfo.AT_BEGIN)
      };
    } else {
      return new VariableInfo[] {};
    }
  }
 
  public boolean isValid(TagData data) {
    // Storing into var without a default never splits or joins text, so only that combination may
    // omit the separator; printing, or giving any default value, requires a non-empty separator.
    if ((data.getAttributeString("defaultValue") == null || 
         data.getAttributeString("defaultValue").length() <= 0) && 
        (data.getAttributeString("var") != null && 
        data.getAttributeString("var").length() > 0)) {
      // no default value, but var is present
      return true;
    }
    if (data.getAttributeString("separator") == null || 
        data.getAttributeString("separator").length() <= 0) {
      // no separator
      return false;
    }
    return true;
  } 
}
