/*
 * Decodes a server result whose value is a single string. StringHandler::new serves directly as
 * the factory for r, because its constructor takes the same tag, cls and eid arguments.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;

public class StringServerResultHandler extends AbstractServerResultHandler<String> implements SAXDecoder.ContentHandlerWithResult<ServerResult<String>> {

  public StringServerResultHandler() throws SAXException {
  }

  @Override
  protected ServerResultValueHandler<String> createServerResultValueHandler() throws SAXException {
    return new ServerResultValueHandler<>(StringHandler::new);
  }
}
