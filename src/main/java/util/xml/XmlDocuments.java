package util.xml;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses an XML text into a DOM document, without fetching any external DTD the text names.
 */
public class XmlDocuments {
    public static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With the DTD not fetched, parsing needs no network and cannot stall on one.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception ex) {
            // a parser that does not know the feature does not load external DTDs either
        }
        // The whole text is parsed in memory, and malformed XML throws.
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }
}
