package com.jalnevo.marshlauncher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an icon pack's appfilter.xml (component to drawable) and drawable.xml (the list of its
 * icons), from the pack's assets or else from its res/xml.
 */
public final class IconThemeLoader {
  /**
   * True keys the theme map by component ("ComponentInfo{pkg/cls}") with drawable names as
   * values; false keys it by drawable name, with the component as value.
   */
  private final boolean byComponent;
  private final HashMap<String, String> themeIconMap = new HashMap<String, String>();
  private final ArrayList<String> customIconNames = new ArrayList<String>();

  public IconThemeLoader(boolean byComponent) {
    this.byComponent = byComponent;
  }

  public final void load(Context context, String packageName)
      throws PackageManager.NameNotFoundException, IOException, SAXException {
    // Throws NameNotFoundException when the pack is not installed. The maps are cleared only after
    // this, so they then keep the last pack's contents.
    Resources res = context.getPackageManager().getResourcesForApplication(packageName);
    // Cleared on every load so two packs never mix.
    themeIconMap.clear();
    customIconNames.clear();
    // appfilter.xml fills the map and drawable.xml the name list; both are read on each load.
    parse(res, packageName, "appfilter");
    parse(res, packageName, "drawable");
  }

  /** The icon names listed in drawable.xml, in file order; empty when the pack has none. */
  public final ArrayList<String> getCustomIconNames() {
    return customIconNames;
  }

  public final HashMap<String, String> getThemeIconMap() {
    return themeIconMap;
  }

  private void onItem(String component, String drawable) {
    // An item without a drawable name is skipped in either file.
    if (drawable == null || drawable.length() == 0) {
      return;
    }
    if (component == null) {
      // A name listed twice in drawable.xml is kept once, at its first place.
      if (!customIconNames.contains(drawable)) {
        customIconNames.add(drawable);
      }
    } else if (byComponent) {
      // A later item with the same key replaces the earlier one.
      themeIconMap.put(component, drawable);
    } else {
      themeIconMap.put(drawable, component);
    }
  }

  /** Items of appfilter.xml carry a component; those of drawable.xml only a drawable. */
  private void parse(Resources res, String packageName, String name)
      throws IOException, SAXException {
    final boolean filter = name.equals("appfilter");
    InputStream in = null;
    // A missing asset is not an error; the res/xml copy is tried instead.
    try {
      in = res.getAssets().open(name + ".xml");
    } catch (IOException e) {
      in = null;
    }
    if (in != null) {
      try {
        SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
          @Override
          public void startElement(String uri, String localName, String qName, Attributes attrs) {
            // Both qName and localName are checked because the parser's namespace setting decides
            // which one gets filled.
            if ("item".equals(qName) || "item".equals(localName)) {
              onItem(filter ? attrs.getValue("component") : null, attrs.getValue("drawable"));
            }
          }
        });
      } catch (ParserConfigurationException e) {
        throw new SAXException(e);
      } finally {
        in.close();
      }
      // When the asset exists, the res/xml copy is never read.
      return;
    }
    int id = res.getIdentifier(name, "xml", packageName);
    // No such resource: the pack lacks this file and nothing is added.
    if (id == 0) {
      return;
    }
    XmlResourceParser parser = res.getXml(id);
    try {
      for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT;
          type = parser.next()) {
        if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
          onItem(filter ? parser.getAttributeValue(null, "component") : null,
              parser.getAttributeValue(null, "drawable"));
        }
      }
    } catch (XmlPullParserException e) {
      // Errors from both parsers surface as SAXException, so callers handle a single type.
      throw new SAXException(e);
    } finally {
      parser.close();
    }
  }
}
