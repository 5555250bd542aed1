/*
 * Converts objects to and from XML with one shared XStream instance. Its static setup adds types
 * under com.obviro.visualizer to the types XStream may deserialize. Both fromXML methods cast the
 * result unchecked to the type the caller expects.
 */
package com.obviro.visualizer.persistence.impl;

import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.io.Serializable;

public class XMLUtil {

    private final static XStream xs = new XStream();

    static {
        xs.allowTypesByWildcard(new String[] { "com.obviro.visualizer.**" });
    }

    public static String toXML(Serializable o) {
        return xs.toXML(o);
    }

    @SuppressWarnings("unchecked")
    public static <T>T fromXML(String xml) {
        return (T) xs.fromXML(xml);
    }

    @SuppressWarnings("unchecked")
    public static <T>T fromXML(InputStream is) {
        return (T) xs.fromXML(is);
    }

}
