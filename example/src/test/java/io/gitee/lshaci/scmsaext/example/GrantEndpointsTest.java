/*
 * Checks the grant endpoints: setup replaces an owner's grants, authorize adds to them, cancel
 * removes the listed ones, delAll removes all of one owner's, and list joins table and column
 * labels. Before each test three EQ resources r1, r2 and r3 are made on a fresh table whose name
 * carries System.nanoTime, since the hook runs for every test against the same database.
 */
package io.gitee.lshaci.scmsaext.example;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrantEndpointsTest extends ApiTestSupport {

    private String r1;
    private String r2;
    private String r3;

    @BeforeEach
    void resources() throws Exception {
        String table = addTable("grant_" + System.nanoTime());
        String column = addColumn(table, "dept", "StringVal");
        r1 = addResource(column, "EQ", addOption(table, column, "d1", "database"));
        r2 = addResource(column, "EQ", addOption(table, column, "d2", "database"));
        r3 = addResource(column, "EQ", addOption(table, column, "d3", "database"));
    }

    /**
     * Resource ids granted to the owner, in the order the list answers.
     */
    private List<String> granted(String ownerType, String owner) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonNode row : ok("config/list", Map.of("ownerType", ownerType, "owner", owner)).path("data")) {
            ids.add(row.path("resourceId").asText());
        }
        return ids;
    }

    private Map<String, Object> grant(String ownerType, String owner, String... resourceIds) {
        return Map.of("ownerType", ownerType, "owner", owner, "resourceId", List.of(resourceIds));
    }

    @Test
    void setupReplacesTheOwnersGrants() throws Exception {
        ok("config/setup", grant("user", "g_u1", r1, r2));
        ok("config/setup", grant("user", "g_u1", r3));
        assertThat(granted("user", "g_u1")).containsExactly(r3);
        // An empty resource list is accepted by setup and clears every grant.
        ok("config/setup", grant("user", "g_u1"));
        assertThat(granted("user", "g_u1")).isEmpty();
    }

    @Test
    void authorizeAddsGrants() throws Exception {
        ok("config/authorize", grant("role", "g_r1", r1));
        ok("config/authorize", grant("role", "g_r1", r2));
        assertThat(granted("role", "g_r1")).containsExactlyInAnyOrder(r1, r2);
    }

    @Test
    void cancelAndDelAllRemoveGrants() throws Exception {
        ok("config/setup", grant("org", "g_o1", r1, r2, r3));
        ok("config/setup", grant("user", "g_u2", r1));
        ok("config/cancel", grant("org", "g_o1", r1, r3));
        assertThat(granted("org", "g_o1")).containsExactly(r2);
        // delAll leaves other owners' grants, such as g_u2's on r1, in place.
        ok("config/delAll", Map.of("ownerType", "org", "owner", "g_o1"));
        assertThat(granted("org", "g_o1")).isEmpty();
        assertThat(granted("user", "g_u2")).containsExactly(r1);
    }

    @Test
    void listJoinsLabelsAndFiltersByOwner() throws Exception {
        ok("config/setup", grant("role", "g_r2", r1));
        ok("config/setup", grant("org", "g_o2", r1, r2));
        JsonNode list = ok("config/list", Map.of("ownerType", "org", "owner", "g_o2"));
        assertThat(list.path("total").asLong()).isEqualTo(2);
        assertThat(list.at("/data/0/columnLabel").asText()).isEqualTo("dept");
        assertThat(list.at("/data/0/tableLabel").asText()).startsWith("grant_");
        // With no filter the list includes other owners' grants, at least the three made here.
        assertThat(ok("config/list", Map.of()).path("total").asLong()).isGreaterThanOrEqualTo(3);
    }

    @Test
    void refusals() throws Exception {
        ok("config/authorize", grant("user", "g_u3", r1));
        // r1 is already granted, so the whole request is refused and r2 is not added either, as
        // the check after setup confirms.
        assertThat(call("config/authorize", grant("user", "g_u3", r2, r1)).path("message").asText()).isEqualTo("重复授权");
        // An unknown id refuses setup before it replaces anything.
        assertThat(call("config/setup", grant("user", "g_u3", r2, "none")).path("message").asText())
                .isEqualTo("选择资源中存在无效项");
        assertThat(granted("user", "g_u3")).containsExactly(r1);

        // validation groups: an empty resource list is refused by authorize and cancel only
        assertThat(status("config/authorize", grant("user", "g_u3"))).isEqualTo(400);
        assertThat(status("config/cancel", grant("user", "g_u3"))).isEqualTo(400);
        // delAll needs an owner and setup needs an owner type.
        assertThat(status("config/delAll", Map.of("ownerType", "user"))).isEqualTo(400);
        assertThat(status("config/setup", Map.of("owner", "g_u3"))).isEqualTo(400);
    }
}
