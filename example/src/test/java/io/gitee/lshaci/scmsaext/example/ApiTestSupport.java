/*
 * Base for the example's endpoint tests: it starts the full application context with MockMvc,
 * posts JSON bodies to the library's /scmsaext/sysdp/ endpoints and reads the answers as JSON
 * trees. Each add helper creates a table, column, option or resource and then finds its id by
 * listing and matching a field, because the add answers are not read for ids. Subclasses share one
 * cached context and so one database, so rows made by one test stay visible to the others.
 */
package io.gitee.lshaci.scmsaext.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Calls the library's endpoints on the example's application context.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTestSupport {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected ObjectMapper json;

    /** POSTs the body as JSON and returns the answer. */
    protected JsonNode call(String path, Object body) throws Exception {
        // Decoded as UTF-8 when the response names no charset, so the Chinese refusal messages
        // compare correctly.
        return json.readTree(perform(path, body).getContentAsString(StandardCharsets.UTF_8));
    }

    /** The HTTP status of the answer, for refusals by validation. */
    protected int status(String path, Object body) throws Exception {
        return perform(path, body).getStatus();
    }

    private MockHttpServletResponse perform(String path, Object body) throws Exception {
        return mvc.perform(post("/scmsaext/sysdp/" + path)
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body))).andReturn().getResponse();
    }

    /**
     * Unlike call, fails the test at once when the answer's success flag is false or absent,
     * naming the path and the whole answer.
     */
    protected JsonNode ok(String path, Object body) throws Exception {
        JsonNode answer = call(path, body);
        if (!answer.path("success").asBoolean()) {
            throw new AssertionError(path + " failed: " + answer);
        }
        return answer;
    }

    /** The id of the listed row whose field has the value. */
    protected String idOf(String listPath, Map<String, ?> query, String field, String value) throws Exception {
        // Only the rows in the answer's data array are scanned, and the first whose field text
        // equals the value wins.
        for (JsonNode row : ok(listPath, query).path("data")) {
            if (row.path(field).asText().equals(value)) {
                return row.path("id").asText();
            }
        }
        throw new AssertionError(listPath + " lists no " + field + " = " + value);
    }

    protected String addTable(String tableName) throws Exception {
        // The label is set to the name, so tests can look a table up by either.
        ok("table/add", Map.of("tableLabel", tableName, "tableName", tableName));
        return idOf("table/list", Map.of("tableName", tableName), "tableName", tableName);
    }

    protected String addColumn(String tableId, String columnName, String columnType) throws Exception {
        ok("column/add", Map.of("tableId", tableId, "columnLabel", columnName, "columnName", columnName,
                "columnType", columnType));
        return idOf("column/list", Map.of("tableId", tableId), "columnName", columnName);
    }

    protected String addOption(String tableId, String columnId, String value, String source) throws Exception {
        ok("option/add", Map.of("columnId", columnId, "optionLabel", value, "optionValue", value,
                "optionValueSource", source));
        return idOf("option/list", Map.of("tableId", tableId, "columnId", columnId), "optionValue", value);
    }

    protected String addResource(String columnId, String matchType, String... optionIds) throws Exception {
        ok("resource/add", Map.of("columnId", columnId, "matchType", matchType, "matchValue", List.of(optionIds)));
        // The resource list shows matchValue as the option ids joined by commas in the order
        // given, so a resource on [a, b] is found by "a,b".
        return idOf("resource/list", Map.of("columnId", columnId), "matchValue", String.join(",", optionIds));
    }
}
