/*
 * Describes a launch target by title, subtitle, value, prefix and suffix. It has two string forms:
 * a display summary and a semicolon-separated key.
 */
package com.jalnevo.marshlauncher.data;

public final class LaunchKey
{

    public String prefix;
    public String subtitle;
    public String suffix;
    public String summary;
    public String title;
    public String value;

    public LaunchKey(String title1, String subtitle1, String value1, String prefix1, String suffix1)
    {
        summary = null;
        title = null;
        subtitle = null;
        value = null;
        prefix = null;
        suffix = null;
        title = title1;
        subtitle = subtitle1;
        value = value1;
        prefix = prefix1;
        suffix = suffix1;
        StringBuffer buf = new StringBuffer();
        if (prefix != null)
            buf.append(prefix);
        if (suffix != null)
        {
            buf.append("[");
            buf.append(suffix);
            buf.append("]");
        }
        if (subtitle != null)
        {
            buf.append("[");
            buf.append(subtitle);
            buf.append("]");
        }
        // The summary is fixed here, so changing the public fields later does not change toString.
        // Example: prefix p, suffix s and subtitle t give p[s][t]; title and value are left out.
        summary = buf.toString();
    }

    public final String toString()
    {
        return summary;
    }

    public final String toKeyString()
    {
        StringBuffer buf = new StringBuffer();
        if (prefix != null)
            buf.append(prefix);
        buf.append(";");
        buf.append(suffix);
        if (subtitle != null)
        {
            buf.append(";");
            buf.append(subtitle);
        }
        // Example: prefix p, suffix s, subtitle t, title T and value v give p;s;t;T;v;. A null
        // suffix is written as the text null.
        buf.append(";").append(title).append(";").append(value).append(";");
        return buf.toString();
    }
}
