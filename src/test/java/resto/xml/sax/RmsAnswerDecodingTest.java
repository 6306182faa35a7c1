package resto.xml.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import feign.RequestTemplate;
import feign.Response;
import feign.Util;
import feign.codec.Decoder;
import feign.sax.SAXDecoder;

import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import resto.server.api.v3.RmsApiV3Client;
import resto.server.api.v3.dto.EmptyRequest;
import resto.server.api.v3.dto.EntitiesByIdsRequest;
import resto.server.api.v3.dto.EntitiesUpdate;
import resto.server.api.v3.dto.EntitiesUpdateItem;
import resto.server.api.v3.dto.EntitiesUpdateRequest;
import resto.server.api.v3.dto.HandshakeSettings;
import resto.server.api.v3.dto.ServerResult;
import resto.server.api.v3.dto.UpdateDeliveryRestrictionsRequest;
import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;
import resto.server.model.entity.ActionOnValidationRejection;
import resto.server.model.entity.AutoAssignDeliveryTerminalSettings;
import resto.server.model.entity.Corporation;
import resto.server.model.entity.DayTime;
import resto.server.model.entity.DeliveryGeocodeServiceType;
import resto.server.model.entity.DeliveryRestrictionItem;
import resto.server.model.entity.DeliveryRestrictions;
import resto.server.model.entity.DeliveryRestrictionsMode;
import resto.server.model.entity.Department;
import resto.server.model.entity.MeasureUnit;
import resto.server.model.entity.Product;
import resto.server.model.entity.ProductType;
import resto.xml.RestoXmlEncoder;
import resto.xml.sax.impl.AutoAssignDeliveryTerminalSettingsHandler;
import resto.xml.sax.impl.DeliveryRestrictionsHandler;

/**
 * Ответы RMS (XML) через SAXDecoder, настроенный как в RmsIntegrationInitializer.rmsApiV3Client(), и {@code <args>} запросов.
 */
public class RmsAnswerDecodingTest {

    private static final UUID PRODUCT = UUID.fromString("11111111-1111-1111-1111-111111111111");
    private static final UUID UNIT = UUID.fromString("22222222-2222-2222-2222-222222222222");
    private static final UUID DEPARTMENT = UUID.fromString("33333333-3333-3333-3333-333333333333");

    private static final Decoder DECODER = SAXDecoder.builder()
            .registerContentHandler(AgentInfoServerResultHandler.class)
            .registerContentHandler(BrdDataLoadingResponseServerResultHandler.class)
            .registerContentHandler(DeliveryTerminalListServerResultHandler.class)
            .registerContentHandler(EntitiesUpdateServerResultHandler.class)
            .registerContentHandler(HandshakeSettingsServerResultHandler.class)
            .registerContentHandler(PersistedEntityListServerResultHandler.class)
            .registerContentHandler(PriceListItemsServerResultHandler.class)
            .registerContentHandler(ServerPropertiesServerResultHandler.class)
            .registerContentHandler(ServerUpgradeReportServerResultHandler.class)
            .registerContentHandler(StringServerResultHandler.class)
            .build();

    @SuppressWarnings("unchecked")
    private static <T> ServerResult<T> decode(String file, String method, Class<?> argType) throws Exception {
        byte[] body = Util.toByteArray(RmsAnswerDecodingTest.class.getResourceAsStream("/rms/" + file));
        Response response = Response.builder().status(200).headers(Collections.emptyMap()).body(body).build();
        return (ServerResult<T>) DECODER.decode(response, RmsApiV3Client.class.getMethod(method, argType).getGenericReturnType());
    }

    private static String encode(Object request) {
        RequestTemplate template = new RequestTemplate();
        new RestoXmlEncoder().encode(request, request.getClass(), template);
        return new String(template.body(), StandardCharsets.UTF_8);
    }

    /** Читает {@code <args>} обработчиками сущностей, как RMS прочла бы поля-сущности запроса. */
    private static Map<String, Object> parseArgs(String xml) throws Exception {
        Map<String, Object> decoded = new HashMap<>();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(new Handler<Object>("args") {
            @Override
            protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
                return qName.equals("deliveryRestrictions") ? new DeliveryRestrictionsHandler(qName, eid)
                        : qName.equals("autoAssignSettings") ? new AutoAssignDeliveryTerminalSettingsHandler(qName, eid) : null;
            }

            @Override
            protected void handleEndElement(String qName, Object childValue) {
                if (childValue != null)
                    decoded.put(qName, childValue);
            }

            @Override
            public Object result() {
                return decoded;
            }
        });
        reader.parse(new InputSource(new StringReader(xml)));
        return decoded;
    }

    @Test
    public void entitiesUpdateAnswerGivesEntitiesOfKnownClassesOnly() throws Exception {
        ServerResult<EntitiesUpdate> result = decode("entities-update.xml", "getEntitiesUpdate", EntitiesUpdateRequest.class);
        assertEquals("SUCCESS", result.getStatus());
        assertEquals(UUID.fromString("0b5c3e8e-1f0a-4c7e-9a55-6d1f3f6a2b10"), result.getCorrelationId());
        EntitiesUpdate update = result.getResultValue();
        assertEquals(UUID.fromString("5f1e2d3c-4b5a-4968-8776-a5b4c3d2e1f0"), update.getServerInstanceId());
        assertEquals(42, update.getRevision());
        assertTrue(update.isFullUpdate());

        // Account has no handler: it gives no entity
        List<PersistedEntity> entities = update.getItems().stream()
                .map(EntitiesUpdateItem::getEntity).filter(Objects::nonNull).collect(Collectors.toList());
        assertEquals(3, entities.size());

        Product product = (Product) entities.get(0);
        assertEquals(PRODUCT, product.getId().getUuid());
        assertEquals(40, product.getRevision());
        assertEquals(LocalDateTime.of(2024, 3, 1, 10, 15, 30), product.getModified());
        assertEquals("Борщ", product.getName().getCustomValue());
        assertEquals("00042", product.getCode());
        assertEquals(ProductType.DISH, product.getType());
        assertNull(product.getParent());
        assertNull(product.getFatAmount());
        assertEquals(new BigDecimal("0.300"), product.getUnitWeight());
        assertEquals(Guid.of(UNIT, MeasureUnit.class), product.getMainUnit());
        assertEquals(new BigDecimal("150.50"), product.getDefaultSalePrice());

        Department department = (Department) entities.get(1);
        assertEquals("DEP-7", department.getCrmId());
        assertEquals(Guid.of("44444444-4444-4444-4444-444444444444", Corporation.class), department.getParent());

        MeasureUnit unit = (MeasureUnit) entities.get(2);
        assertEquals(39, unit.getRevision());
        assertTrue(unit.isDeleted());
    }

    @Test
    public void entitiesByIdsAndHandshakeSettingsAnswers() throws Exception {
        List<PersistedEntity> entities = RmsAnswerDecodingTest.<List<PersistedEntity>>decode(
                "entities-by-ids.xml", "getEntitiesByIds", EntitiesByIdsRequest.class).getResultValue();
        assertEquals(2, entities.size());
        assertEquals("DEP-7", ((Department) entities.get(0)).getCrmId());
        assertEquals(UNIT, entities.get(1).getId().getUuid());
        assertEquals("кг", ((MeasureUnit) entities.get(1)).getName().getCustomValue());

        HandshakeSettings settings = RmsAnswerDecodingTest.<HandshakeSettings>decode(
                "handshake-settings.xml", "getHandshakeSettings", EmptyRequest.class).getResultValue();
        assertEquals("7.5.6012.0", settings.getRmsVersion());
        assertEquals(180, settings.getTimeZoneInMinutes());
        assertEquals("http://localhost:9090", settings.getTransportServiceUrl());
        assertEquals("DEP-7", settings.getCrmId());
        assertEquals("inst-1", settings.getInstallationId());
        assertNull(settings.getInstallationPath());
    }

    @Test
    public void entitiesUpdateRequestArgs() {
        String xml = encode(EntitiesUpdateRequest.of(7, Product.class));
        assertTrue(xml, xml.endsWith("<args><fromRevision>7</fromRevision><classNames><i>Product</i></classNames></args>"));
    }

    @Test
    public void deliveryRestrictionsRequestArgsDecodeBack() throws Exception {
        UUID restrictionsId = UUID.randomUUID();
        UUID settingsId = UUID.randomUUID();
        DeliveryRestrictions restrictions = new DeliveryRestrictions(restrictionsId, DeliveryGeocodeServiceType.GOOGLE);
        restrictions.setDefaultFrom(new DayTime(540));
        restrictions.setDefaultDeliveryServiceProduct(Guid.of(PRODUCT, Product.class));
        restrictions.setZonesMode(DeliveryRestrictionsMode.MAP_POLYGONS);
        DeliveryRestrictionItem item = new DeliveryRestrictionItem(Guid.of(DEPARTMENT, Department.class));
        item.setMinSum(new BigDecimal("500.00"));
        item.setWeekMap(127);
        item.setFrom(new DayTime(600));
        restrictions.setRestrictions(Collections.singletonList(item));
        AutoAssignDeliveryTerminalSettings settings = new AutoAssignDeliveryTerminalSettings(settingsId);
        settings.setAutoAssignExternalDeliveries(true);
        settings.setActionOnValidationRejection(ActionOnValidationRejection.CREATE_PROBLEM);
        UpdateDeliveryRestrictionsRequest request = new UpdateDeliveryRestrictionsRequest();
        request.setDeliveryRestrictions(restrictions);
        request.setAutoAssignSettings(settings);
        String xml = encode(request);
        assertTrue(xml, xml.contains("<deliveryRestrictions eid=\"" + restrictionsId + "\">"));
        assertTrue(xml, xml.contains("<deliveryGeocodeServiceType>GOOGLE</deliveryGeocodeServiceType>"));
        assertTrue(xml, xml.contains("<defaultMinSum null=\"1\"/>"));
        assertTrue(xml, xml.contains("<restrictions><i><minSum>500.00</minSum>"));
        assertTrue(xml, xml.contains("<departmentId>" + DEPARTMENT + "</departmentId>"));
        assertTrue(xml, xml.contains("<autoAssignSettings eid=\"" + settingsId + "\">"));

        Map<String, Object> decoded = parseArgs(xml);
        DeliveryRestrictions back = (DeliveryRestrictions) decoded.get("deliveryRestrictions");
        assertEquals(restrictionsId, back.getId().getUuid());
        assertEquals(DeliveryGeocodeServiceType.GOOGLE, back.getDeliveryGeocodeServiceType());
        assertEquals(DeliveryRestrictionsMode.MAP_POLYGONS, back.getZonesMode());
        assertEquals(new DayTime(540), back.getDefaultFrom());
        assertNull(back.getDefaultMinSum());
        assertEquals(Guid.of(PRODUCT, Product.class), back.getDefaultDeliveryServiceProduct());
        assertTrue(back.getDeliveryZones().isEmpty());
        assertEquals(1, back.getRestrictions().size());
        DeliveryRestrictionItem itemBack = back.getRestrictions().get(0);
        assertEquals(Guid.of(DEPARTMENT, Department.class), itemBack.getDepartmentId());
        assertEquals(127, itemBack.getWeekMap());
        assertEquals(new DayTime(600), itemBack.getFrom());
        AutoAssignDeliveryTerminalSettings settingsBack = (AutoAssignDeliveryTerminalSettings) decoded.get("autoAssignSettings");
        assertEquals(settingsId, settingsBack.getId().getUuid());
        assertTrue(settingsBack.isAutoAssignExternalDeliveries());
        assertEquals(ActionOnValidationRejection.CREATE_PROBLEM, settingsBack.getActionOnValidationRejection());
    }
}
