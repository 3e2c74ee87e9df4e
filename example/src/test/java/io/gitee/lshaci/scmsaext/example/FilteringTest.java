/*
 * Checks that data permission narrows the host's own queries. configureDemoOrder configures
 * demo_order once with resources on dept, on amount, on a springBean option and the default all
 * resource; tests then grant them to users, roles or organisations and read /demo/order with
 * matching headers, or run SysDpInspector directly on SQL to see the injected conditions. restore
 * puts back the shared properties and switches after each test.
 */
package io.gitee.lshaci.scmsaext.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import io.gitee.lshaci.scmsaext.datapermission.enums.ColumnType;
import io.gitee.lshaci.scmsaext.datapermission.enums.MatchType;
import io.gitee.lshaci.scmsaext.datapermission.inspector.SysDpHolder;
import io.gitee.lshaci.scmsaext.datapermission.inspector.SysDpInspector;
import io.gitee.lshaci.scmsaext.datapermission.properties.SysDpProperties;
import io.gitee.lshaci.scmsaext.datapermission.util.SysDpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class FilteringTest extends ApiTestSupport {

    /**
     * Its OR where shows the bracketing added before the injected condition.
     */
    private static final String ORDERS = "select o.id from demo_order o where o.amount > ? or o.id = ?";

    /** Resources on demo_order: dept IN [d1, d2], amount BT [150, 350], dept IN [userOrgs bean], 全部. */
    private static String deptIn;
    private static String amountBetween;
    private static String deptOfBean;
    private static String all;

    /**
     * The properties bean is shared by the whole context, so every change to it is undone in
     * restore.
     */
    @Autowired
    private SysDpProperties properties;

    /**
     * Built directly, its inspect calls run on the test thread, which is why actAs binds a request
     * there.
     */
    private final SysDpInspector inspector = new SysDpInspector();

    @BeforeEach
    void configureDemoOrder() throws Exception {
        if (deptIn != null) {
            return;
        }
        String table = addTable("demo_order");
        String dept = addColumn(table, "dept", "StringVal");
        String amount = addColumn(table, "amount", "LongVal");
        deptIn = addResource(dept, "IN", addOption(table, dept, "d1", "database"), addOption(table, dept, "d2", "database"));
        amountBetween = addResource(amount, "BT", addOption(table, amount, "150", "database"),
                addOption(table, amount, "350", "database"));
        deptOfBean = addResource(dept, "IN", addOption(table, dept, "userOrgs", "springBean"));
        // The default column "1" and its EQ resource come with the table, so their ids are found
        // by listing.
        String allColumn = idOf("column/list", Map.of("tableId", table), "columnName", "1");
        all = idOf("resource/list", Map.of("columnId", allColumn), "matchType", "EQ");
    }

    @AfterEach
    void restore() {
        properties.setEnable(true);
        properties.setNoResourcePermitAll(true);
        properties.setExcludeTable(null);
        // Clears the SysDpHolder and SysDpUtil switches and the bound request so no test carries
        // them into the next.
        SysDpHolder.remove();
        SysDpUtil.remove();
        RequestContextHolder.resetRequestAttributes();
    }

    private void grant(String ownerType, String owner, String... resourceIds) throws Exception {
        ok("config/setup", Map.of("ownerType", ownerType, "owner", owner, "resourceId", List.of(resourceIds)));
    }

    /**
     * Ids of the demo orders visible to a request with these headers; empty header values give the
     * user no roles or organisations.
     */
    private List<Integer> orders(String user, String roles, String orgs) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.add("X-User", user);
        headers.add("X-Roles", roles);
        headers.add("X-Orgs", orgs);
        String answer = mvc.perform(get("/demo/order").headers(headers)).andReturn().getResponse().getContentAsString();
        List<Integer> ids = new ArrayList<>();
        for (JsonNode row : json.readTree(answer)) {
            ids.add(row.path("id").asInt());
        }
        return ids;
    }

    /** The current user of the inspector's own calls. */
    private void actAs(String user) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-User", user);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    @Test
    void filtersTheHostsQueriesByGrant() throws Exception {
        // Through the role, deptIn lets f_u1 see rows 1 and 2, those with dept d1 or d2.
        grant("role", "f_r1", deptIn);
        assertThat(orders("f_u1", "f_r1", "")).containsExactly(1, 2);
        // a second resource is ORed, and the change is seen at once
        grant("user", "f_u1", amountBetween);
        assertThat(orders("f_u1", "f_r1", "")).containsExactly(1, 2, 3);
        grant("org", "f_o1", deptIn);
        // The organisation grant applies because f_o1 is among the listed orgs; x has no grant and
        // adds nothing.
        assertThat(orders("f_u2", "", "x,f_o1")).containsExactly(1, 2);
        grant("user", "f_u3", all);
        // f_u3's all resource shows every row, and f_u4, with no grant, sees every row too because
        // noResourcePermitAll is on.
        assertThat(orders("f_u3", "", "")).containsExactly(1, 2, 3, 4);
        assertThat(orders("f_u4", "", "")).containsExactly(1, 2, 3, 4);
        // Setup with no ids clears the role's grants, leaving f_u1 only amountBetween, rows 2 and
        // 3.
        grant("role", "f_r1");
        assertThat(orders("f_u1", "f_r1", "")).containsExactly(2, 3);
    }

    @Test
    void springBeanOptionTakesTheBeansValues() throws Exception {
        grant("user", "f_u5", deptOfBean);
        // The userOrgs bean returns the X-Orgs values, so dept IN (d2, d4) selects rows 2 and 4.
        assertThat(orders("f_u5", "", "d2,d4")).containsExactly(2, 4);
    }

    @Test
    void noGrantGivesOneEqualsZeroWhenNotPermitted() throws Exception {
        // With noResourcePermitAll off, a user without grants gets an always-false condition and
        // so no rows.
        properties.setNoResourcePermitAll(false);
        assertThat(orders("f_u6", "", "")).isEmpty();
        actAs("f_u6");
        // The inspector shows the same rule in the SQL it returns.
        assertThat(inspector.inspect(ORDERS)).endsWith("AND (1 = 0)");
    }

    @Test
    void inspectorAddsToWhereAndToJoinsOn() throws Exception {
        grant("user", "f_u7", deptIn);
        actAs("f_u7");
        // The original where is bracketed before the AND so its OR cannot absorb the added
        // condition.
        assertThat(inspector.inspect(ORDERS)).isEqualTo(
                "SELECT o.id FROM demo_order o WHERE (o.amount > ? OR o.id = ?) AND (o.dept IN ('d1', 'd2'))");
        // For a joined demo_order the condition goes into its ON clause; sys_dp_table has no
        // configured resource and gets nothing.
        assertThat(inspector.inspect("select t.id from sys_dp_table t left outer join demo_order o on t.id = o.dept"))
                .isEqualTo("SELECT t.id FROM sys_dp_table t LEFT OUTER JOIN demo_order o "
                        + "ON (t.id = o.dept) AND (o.dept IN ('d1', 'd2'))");
        String update = "update demo_order set amount = ? where id = ?";
        // Update statements pass through unchanged.
        assertThat(inspector.inspect(update)).isEqualTo(update);
    }

    @Test
    void switchesAndExclusions() throws Exception {
        grant("user", "f_u8", deptIn);
        actAs("f_u8");
        // Each of SysDpHolder.disable, SysDpUtil.disable and the enable property turns filtering
        // off for the SQL.
        SysDpHolder.disable();
        assertThat(inspector.inspect(ORDERS)).isEqualTo(ORDERS);
        SysDpHolder.remove();
        SysDpUtil.disable();
        assertThat(inspector.inspect(ORDERS)).isEqualTo(ORDERS);
        SysDpUtil.remove();
        properties.setEnable(false);
        assertThat(inspector.inspect(ORDERS)).isEqualTo(ORDERS);
        // SysDpHolder.enable filters even while the enable property is off.
        SysDpHolder.enable();
        assertThat(inspector.inspect(ORDERS)).contains("o.dept IN");

        String byName = addTable("ex_name");
        String byRegex = addTable("ex_rx_1");
        grant("user", "f_u8", deptIn, allOf(byName), allOf(byRegex));
        // Before any exclusion the all resource yields 1 = 1 for its table.
        assertThat(SysDpHolder.injectExpression(new Table("ex_rx_1"))).hasToString("(1 = 1)");
        // Entries are comma-separated and may be regular expressions; EX_NAME is matched by
        // ex_name, so names compare without regard to case.
        properties.setExcludeTable("ex_name,ex_rx_\\d+");
        assertThat(SysDpHolder.injectExpression(new Table("EX_NAME"))).isNull();
        assertThat(SysDpHolder.injectExpression(new Table("ex_rx_1"))).isNull();
        assertThat(SysDpHolder.injectExpression(new Table("demo_order"))).isNotNull();
    }

    private String allOf(String tableId) throws Exception {
        String column = idOf("column/list", Map.of("tableId", tableId), "columnName", "1");
        return idOf("resource/list", Map.of("columnId", column), "matchType", "EQ");
    }

    @Test
    void matchTypesBuildLiteralsOfTheColumnType() {
        Column c = new Column("c");
        Object[][] cases = {
                { MatchType.EQ, ColumnType.StringVal, List.of("a"), "c = 'a'" },
                { MatchType.NE, ColumnType.LongVal, List.of("1"), "c <> 1" },
                { MatchType.LT, ColumnType.DoubleVal, List.of("1.5"), "c < 1.5" },
                { MatchType.LE, ColumnType.DateVal, List.of("2024-01-02"), "c <= {d '2024-01-02'}" },
                { MatchType.GT, ColumnType.TimeVal, List.of("10:00:00"), "c > {t '10:00:00'}" },
                { MatchType.GE, ColumnType.TimestampVal, List.of("2024-01-02 10:00:00"), "c >= {ts '2024-01-02 10:00:00.0'}" },
                { MatchType.CO, ColumnType.LongVal, List.of("7"), "c LIKE '%7%'" },
                { MatchType.NC, ColumnType.StringVal, List.of("a"), "c NOT LIKE '%a%'" },
                { MatchType.SW, ColumnType.StringVal, List.of("a"), "c LIKE 'a%'" },
                { MatchType.EW, ColumnType.StringVal, List.of("a"), "c LIKE '%a'" },
                { MatchType.IN, ColumnType.LongVal, List.of("1", "2"), "c IN (1, 2)" },
                { MatchType.IN, ColumnType.StringVal, List.of("a"), "c = 'a'" },
                { MatchType.NI, ColumnType.StringVal, List.of("a", "b"), "c NOT IN ('a', 'b')" },
                { MatchType.NI, ColumnType.LongVal, List.of("1"), "c <> 1" },
                { MatchType.BT, ColumnType.LongVal, List.of("1", "9"), "c BETWEEN 1 AND 9" },
                { MatchType.BT, ColumnType.LongVal, List.of("1"), "c >= 1" },
                { MatchType.NB, ColumnType.LongVal, List.of("1", "9"), "c NOT BETWEEN 1 AND 9" },
                { MatchType.NB, ColumnType.LongVal, List.of("1"), "c < 1" },
        };
        for (Object[] k : cases) {
            @SuppressWarnings("unchecked")
            List<String> values = (List<String>) k[2];
            // Traced through the cases: IN and NI with one value fall back to = and <>, BT and NB
            // with one value to >= and <, date, time and timestamp values become JDBC escape
            // literals, and CO on a LongVal column still builds a quoted LIKE pattern.
            assertThat(((MatchType) k[0]).accept(c, ((ColumnType) k[1]).getFunc(), values))
                    .as("%s %s", k[0], k[1]).hasToString((String) k[3]);
        }
    }
}
