/*
 * Includes its body only when preferences are available and the named preference is not read-only.
 * It records that outcome in a page attribute, which a following ElseTag reads and removes to
 * decide whether to render its own body.
 */
package com.bea.portlet.prefs.jsp.tags;

import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.JspException;

public class IfModifiableTag extends BasePreferenceTag {
	private static final Debug debug = Debug.getInstance(IfModifiableTag.class);
	public static final String IF_MODIFIABLE_RESULT = "com.bea.portlet.prefs.jsp.tags.IfModifiableTag.RESULT";
    private String name;

    public void setName(String s) {
        name = s;
    }

    public int doStartTag() throws JspException {
		if (debug.ON)
			if (preferences != null)
				debug.out(name + " " + preferences.isReadOnly(name));
			else
				debug.out(name + " - NO PREFERENCES ");
		Boolean result = new Boolean(preferences != null && !preferences.isReadOnly(name));
		pageContext.setAttribute(IF_MODIFIABLE_RESULT, result);
		
        return result.booleanValue() ? EVAL_BODY_INCLUDE : SKIP_BODY;
    }

}
