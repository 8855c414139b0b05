/*
 * Declares the var scripting variable of the single-preference tag as a String visible from the
 * tag's start onward, and declares no variable when var is absent or empty.
 */
package com.bea.portlet.prefs.jsp.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPreferenceTagExtraInfo extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
    if (data.getAttributeString("var") != null &&
        data.getAttributeString("var").length() > 0) {
      return new VariableInfo[] {
        new VariableInfo(data.getAttributeString("var"),
                         "java.lang.String",
                         true,
                         VariableInfo.AT_BEGIN)
      };
    } else {
      return new VariableInfo[] {};
    }
  }

}
