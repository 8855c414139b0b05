package com.bea.portlet.prefs.jsp.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
* Renders the body if the preceding IfModifiableTag
* indicates that the preference is not modifiable.
*/
public class ElseTag extends BodyTagSupport {
          
	public int doStartTag() throws JspException {
		Boolean result = (Boolean)pageContext.getAttribute(IfModifiableTag.IF_MODIFIABLE_RESULT);
		// just to be sure that we don't accidentally catch the if result from an if outside this else
		pageContext.removeAttribute(IfModifiableTag.IF_MODIFIABLE_RESULT);
		
		// A missing result, as when no IfModifiableTag set one on this page, skips the body just
		// like a modifiable preference.
		if (result != null && !result.booleanValue()) {
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

}
