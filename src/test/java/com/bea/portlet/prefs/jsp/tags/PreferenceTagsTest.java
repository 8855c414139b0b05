/*
 * Exercises the preference tag handlers by calling their lifecycle methods directly against a
 * Spring mock page context, so that printed text collects in the mock response and stored
 * variables land in page or request attributes. Each test starts from the fixture that setUp
 * builds, which has one modifiable single-value preference and one read-only two-value preference.
 * The remaining tests check where the tags find their preferences and the validation and variable
 * declarations of the tag extra-info classes.
 */
package com.bea.portlet.prefs.jsp.tags;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.portlet.PortletPreferences;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockRenderRequest;

/**
 * Drives the tag handlers as a JSP container does, with the preferences of a portlet render
 * request, or of the portal stand-in reading src/test/resources/WEB-INF/portlet.xml.
 */
public class PreferenceTagsTest {

  private MockPortletPreferences prefs;
  private MockPageContext pageContext;

  @Before
  public void setUp() throws Exception {
    prefs = new MockPortletPreferences();
    prefs.setValues("greeting", new String[] {"a<b"});
    prefs.setValues("colors", new String[] {"red", "b&w"});
    // Marking only colors read-only is what makes ifModifiable take opposite branches for greeting
    // and colors.
    prefs.setReadOnly("colors", true);
    pageContext = pageContext(prefs);
  }

  /** A page context whose request carries a render request with the given preferences, if any. */
  private static MockPageContext pageContext(PortletPreferences p) {
    MockHttpServletRequest request = new MockHttpServletRequest(new MockServletContext());
    if (p != null) {
      MockRenderRequest renderRequest = new MockRenderRequest();
      renderRequest.setPreferences(p);
      request.setAttribute("javax.portlet.request", renderRequest);
    }
    // Built from the request's own servlet context; the response is the mock's default one, which
    // output reads back.
    return new MockPageContext(request.getServletContext(), request);
  }

  private String output() throws Exception {
    // Returns everything written during the test, so the assertions compare the concatenation of
    // all the doStartTag calls made so far.
    return ((MockHttpServletResponse)pageContext.getResponse()).getContentAsString();
  }

  @Test
  public void getPreferencePrintsEscapedValueOrDefaultOrStoresRawValue() throws Exception {
    GetPreferenceTag tag = new GetPreferenceTag();
    tag.setPageContext(pageContext);
    tag.setName("greeting");
    assertEquals(BodyTag.SKIP_BODY, tag.doStartTag());
    tag.setName("missing");
    tag.setDefaultValue("none");
    // The tag keeps earlier attribute values, so this call prints the default "none" because the
    // name is missing.
    tag.doStartTag();
    tag.setName("greeting");
    tag.setVar("v");
    tag.setScope("request");
    // With var set, the raw unescaped value is stored in request scope and nothing is printed, so
    // the output stays "a&lt;bnone".
    tag.doStartTag();
    assertEquals("a&lt;bnone", output());
    assertEquals("a<b", pageContext.getRequest().getAttribute("v"));
  }

  @Test
  public void getPreferencesJoinsValuesOrSplitsDefaultOrStoresArray() throws Exception {
    GetPreferencesTag tag = new GetPreferencesTag();
    tag.setPageContext(pageContext);
    tag.setName("colors");
    tag.setSeparator(",");
    tag.doStartTag();
    tag.setName("missing");
    tag.setDefaultValue("a,,b");
    // The default "a,,b" is split on the separator, and the printed "a,b" shows that the empty
    // piece is dropped.
    tag.doStartTag();
    tag.setName("colors");
    tag.setVar("v");
    // No scope is set, so the array is stored as a page attribute and nothing more is printed.
    tag.doStartTag();
    assertEquals("red,b&amp;wa,b", output());
    assertArrayEquals(new String[] {"red", "b&w"}, (String[])pageContext.getAttribute("v"));
  }

  @Test
  public void forEachPreferenceMakesOnePassPerName() throws Exception {
    ForEachPreferenceTag tag = new ForEachPreferenceTag();
    tag.setPageContext(pageContext);
    tag.setNameVar("n");
    tag.setValueVar("v");
    tag.setBodyContent(new MockBodyContent("", pageContext.getOut()));
    assertEquals(BodyTag.EVAL_BODY_BUFFERED, tag.doStartTag());
    tag.doInitBody();
    List passes = new ArrayList();
    // A do-while loop records the variables set up before the first body pass, then one pass for
    // each doAfterBody call that asks for another buffered body.
    do {
      passes.add(pageContext.getAttribute("n") + "="
                 + Arrays.asList((String[])pageContext.getAttribute("v")));
    } while (tag.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
    // The expected order is the order in which setUp stored the two names.
    assertEquals(Arrays.asList(new String[] {"greeting=[a<b]", "colors=[red, b&w]"}), passes);
    // The loop variables are removed once the last pass ends.
    assertNull(pageContext.getAttribute("n"));
    assertNull(pageContext.getAttribute("v"));

    tag.setPageContext(pageContext(new MockPortletPreferences()));
    // With no preferences at all, the body is skipped from the start.
    assertEquals(BodyTag.SKIP_BODY, tag.doStartTag());
  }

  @Test
  public void ifModifiableAndElseRenderOneOfTheTwoBodies() throws Exception {
    IfModifiableTag ifTag = new IfModifiableTag();
    ifTag.setPageContext(pageContext);
    ElseTag elseTag = new ElseTag();
    elseTag.setPageContext(pageContext);
    ifTag.setName("greeting");
    assertEquals(BodyTag.EVAL_BODY_INCLUDE, ifTag.doStartTag());
    assertEquals(BodyTag.SKIP_BODY, elseTag.doStartTag());
    ifTag.setName("colors");
    assertEquals(BodyTag.SKIP_BODY, ifTag.doStartTag());
    assertEquals(BodyTag.EVAL_BODY_INCLUDE, elseTag.doStartTag());
    // The else before consumed the result, so this one has no ifModifiable before it.
    assertEquals(BodyTag.SKIP_BODY, elseTag.doStartTag());
  }

  @Test
  public void preferencesComeFromRenderRequestElseFromPortal() {
    BasePreferenceTag tag = new BasePreferenceTag();
    tag.setPageContext(pageContext);
    // Same instance: the render request's preferences object is used as is, not copied.
    assertSame(prefs, tag.preferences);
    tag.setPageContext(pageContext(null));
    assertEquals("portal", tag.preferences.getValue("source", null));
  }

  @Test
  public void extraInfoValidatesRequiredAttributes() {
    ForEachPreferenceTagExtraInfo forEach = new ForEachPreferenceTagExtraInfo();
    assertTrue(forEach.isValid(new TagData(new Object[][] {{"nameVar", "n"}, {"valueVar", "v"}})));
    assertFalse(forEach.isValid(new TagData(new Object[][] {{"nameVar", "n"}})));
    // An empty nameVar counts as missing.
    assertFalse(forEach.isValid(new TagData(new Object[][] {{"nameVar", ""}, {"valueVar", "v"}})));

    GetPreferencesTagExtraInfo getPrefs = new GetPreferencesTagExtraInfo();
    assertFalse(getPrefs.isValid(new TagData(new Object[][] {{"name", "a"}})));
    assertTrue(getPrefs.isValid(new TagData(new Object[][] {{"var", "v"}})));
    // These four cases check that, without var, the tag needs a separator, and that var cannot be
    // combined with defaultValue.
    assertFalse(getPrefs.isValid(new TagData(new Object[][] {{"var", "v"}, {"defaultValue", "d"}})));
    assertTrue(getPrefs.isValid(new TagData(new Object[][] {{"defaultValue", "d"}, {"separator", ","}})));
  }

  @Test
  public void extraInfoDeclaresVariablesWithTheStoredTypes() {
    TagData withVar = new TagData(new Object[][] {{"var", "v"}});
    TagData emptyVar = new TagData(new Object[][] {{"var", ""}});
    assertEquals("java.lang.String",
                 new GetPreferenceTagExtraInfo().getVariableInfo(withVar)[0].getClassName());
    // An empty var declares no scripting variable, matching a tag that then prints instead of
    // storing.
    assertEquals(0, new GetPreferenceTagExtraInfo().getVariableInfo(emptyVar).length);
    assertEquals("java.lang.String[]",
                 new GetPreferencesTagExtraInfo().getVariableInfo(withVar)[0].getClassName());
    assertEquals(0, new GetPreferencesTagExtraInfo().getVariableInfo(emptyVar).length);

    VariableInfo[] vars = new ForEachPreferenceTagExtraInfo().getVariableInfo(
      new TagData(new Object[][] {{"nameVar", "n"}, {"valueVar", "v"}}));
    assertEquals("n java.lang.String v java.lang.String[]",
                 vars[0].getVarName() + " " + vars[0].getClassName() + " "
                 + vars[1].getVarName() + " " + vars[1].getClassName());
  }

}
