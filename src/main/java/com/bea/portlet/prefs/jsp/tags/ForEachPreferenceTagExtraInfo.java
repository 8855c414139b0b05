/*
 * Declares, at JSP translation time, the scripting variables that the for-each preference tag
 * exposes, and rejects uses of the tag that lack either variable name.
 */
package com.bea.portlet.prefs.jsp.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ForEachPreferenceTagExtraInfo extends TagExtraInfo {
  
  public VariableInfo[] getVariableInfo(TagData data) {
    // Both variables are NESTED, so they are visible only inside the tag body, where the
    // attributes are set on each iteration.
    return new VariableInfo[] {
      new VariableInfo(data.getAttributeString("nameVar"),
                       "java.lang.String",
                       true,
                       VariableInfo.NESTED),
      new VariableInfo(data.getAttributeString("valueVar"),
                       "java.lang.String[]",
                       true,
                       VariableInfo.NESTED)
    };
  }

  public boolean isValid(TagData data) {
    if (data.getAttributeString("nameVar") != null &&
        data.getAttributeString("nameVar").length() > 0 &&
        data.getAttributeString("valueVar") != null &&
        data.getAttributeString("valueVar").length() > 0) {
      return true;
    } else {
      return false;
    }
  }

}
