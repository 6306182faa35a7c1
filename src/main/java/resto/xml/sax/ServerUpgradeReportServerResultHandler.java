/*
 * Decodes a server result whose value is a server upgrade report: the r element, regardless of its
 * cls and eid, is read by a ServerUpgradeReportHandler constructed with just the tag name.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;
import resto.server.model.entity.ServerUpgradeReport;
import resto.xml.sax.impl.ServerUpgradeReportHandler;

public class ServerUpgradeReportServerResultHandler extends AbstractServerResultHandler<ServerUpgradeReport> implements SAXDecoder.ContentHandlerWithResult<ServerResult<ServerUpgradeReport>> {

  public ServerUpgradeReportServerResultHandler() throws SAXException {
  }

  @Override
  protected ServerResultValueHandler<ServerUpgradeReport> createServerResultValueHandler() throws SAXException {
    return new ServerResultValueHandler<>((tag,cls,eid) -> new ServerUpgradeReportHandler(tag));
  }
}
