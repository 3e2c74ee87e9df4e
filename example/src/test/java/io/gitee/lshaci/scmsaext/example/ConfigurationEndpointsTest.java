/*
 * Exercises the table, column, option and resource configuration endpoints: adding, updating,
 * listing with filters and pages, deleting with cascades, and the refusals each endpoint gives.
 * Each test uses its own table names because the context's database outlives a single test.
 */
package io.gitee.lshaci.scmsaext.example;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigurationEndpointsTest extends ApiTestSupport {

    @Test
    void tables() throws Exception {
        String a = addTable("cfg_t_a");
        addTable("cfg_t_b");

        // add: the default 全部 column, its option "1" and an EQ resource on it
        JsonNode column = ok("column/list", Map.of("tableId", a)).at("/data/0");
        assertThat(column.path("columnName").asText()).isEqualTo("1");
        assertThat(column.path("columnType").asText()).isEqualTo("LongVal");
        assertThat(column.path("columnRemark").asText()).isEqualTo("请勿操作");
        String columnId = column.path("id").asText();
        JsonNode option = ok("option/list", Map.of("tableId", a, "columnId", columnId)).at("/data/0");
        assertThat(option.path("optionLabel").asText()).isEqualTo("全部");
        assertThat(option.path("optionValue").asText()).isEqualTo("1");
        JsonNode resource = ok("resource/list", Map.of("columnId", columnId)).at("/data/0");
        assertThat(resource.path("matchType").asText()).isEqualTo("EQ");
        assertThat(resource.path("matchValue").asText()).isEqualTo(option.path("id").asText());

        // update keeps its own name; list pages, orders and filters
        ok("table/update", Map.of("id", a, "tableLabel", "cfg甲", "tableName", "cfg_t_a"));
        // Pages count from 1; with size 1 only one row comes back, while total counts at least the
        // two tables added here, plus any left by other tests.
        JsonNode page = ok("table/list", Map.of("page", 1, "size", 1, "orderBy", "tableName", "desc", true));
        assertThat(page.path("total").asLong()).isGreaterThanOrEqualTo(2);
        assertThat(page.path("data")).hasSize(1);
        JsonNode filtered = ok("table/list", Map.of("tableLabel", "cfg甲"));
        assertThat(filtered.path("total").asLong()).isEqualTo(1);
        assertThat(filtered.at("/data/0/id").asText()).isEqualTo(a);

        // del removes the columns, options, resources and grants too
        ok("config/setup", Map.of("ownerType", "user", "owner", "cfg_u", "resourceId",
                List.of(resource.path("id").asText())));
        ok("table/del/" + a, Map.of());
        assertThat(ok("table/list", Map.of("tableName", "cfg_t_a")).path("total").asLong()).isZero();
        assertThat(ok("column/list", Map.of("tableId", a)).path("total").asLong()).isZero();
        assertThat(ok("option/list", Map.of("tableId", a, "columnId", columnId)).path("total").asLong()).isZero();
        assertThat(ok("resource/list", Map.of("tableId", a)).path("total").asLong()).isZero();
        assertThat(ok("config/list", Map.of("ownerType", "user", "owner", "cfg_u")).path("total").asLong()).isZero();
    }

    @Test
    void columns() throws Exception {
        String table = addTable("cfg_c");
        String dept = addColumn(table, "dept", "StringVal");
        addColumn(table, "amount", "LongVal");

        JsonNode list = ok("column/list", Map.of("tableId", table, "orderBy", "columnName"));
        // Three columns: the default "1" plus dept and amount; sorted by name they are "1",
        // "amount", "dept", so amount sits at index 1 and reports its type label 整数.
        assertThat(list.path("total").asLong()).isEqualTo(3);
        assertThat(list.at("/data/1/columnName").asText()).isEqualTo("amount");
        assertThat(list.at("/data/1/columnTypeStr").asText()).isEqualTo("整数");
        assertThat(list.at("/data/1/tableLabel").asText()).isEqualTo("cfg_c");

        ok("column/update", Map.of("id", dept, "columnLabel", "部门", "columnName", "dept", "columnType", "StringVal"));
        assertThat(idOf("column/list", Map.of("tableId", table), "columnLabel", "部门")).isEqualTo(dept);

        String option = addOption(table, dept, "d1", "database");
        String resource = addResource(dept, "EQ", option);
        // The role grant makes the cascade of column/del visible in config/list.
        ok("config/setup", Map.of("ownerType", "role", "owner", "cfg_c_r", "resourceId", List.of(resource)));
        ok("column/del/" + dept, Map.of());
        // Only dept goes; the default column and amount remain.
        assertThat(ok("column/list", Map.of("tableId", table)).path("total").asLong()).isEqualTo(2);
        assertThat(ok("option/list", Map.of("tableId", table, "columnId", dept)).path("total").asLong()).isZero();
        assertThat(ok("resource/list", Map.of("columnId", dept)).path("total").asLong()).isZero();
        assertThat(ok("config/list", Map.of("ownerType", "role", "owner", "cfg_c_r")).path("total").asLong()).isZero();
    }

    @Test
    void options() throws Exception {
        String table = addTable("cfg_o");
        String column = addColumn(table, "dept", "StringVal");
        String d1 = addOption(table, column, "d1", "database");
        addOption(table, column, "d2", "database");
        addOption(table, column, "x3", "database");

        // The label filter "d" matches d1 and d2 but not x3; each row also carries its table and
        // column labels.
        JsonNode list = ok("option/list", Map.of("tableId", table, "columnId", column, "optionLabel", "d"));
        assertThat(list.path("total").asLong()).isEqualTo(2);
        assertThat(list.at("/data/0/tableLabel").asText()).isEqualTo("cfg_o");
        assertThat(list.at("/data/0/columnLabel").asText()).isEqualTo("dept");

        ok("option/update", Map.of("id", d1, "optionLabel", "d1x", "optionValue", "d1", "optionValueSource", "database"));
        // The delete succeeds because d1 is in no resource; d2 and x3 remain.
        ok("option/del/" + d1, Map.of());
        assertThat(ok("option/list", Map.of("tableId", table, "columnId", column)).path("total").asLong()).isEqualTo(2);
    }

    @Test
    void resources() throws Exception {
        String table = addTable("cfg_r");
        String column = addColumn(table, "dept", "StringVal");
        String d1 = addOption(table, column, "d1", "database");
        String d2 = addOption(table, column, "d2", "database");

        String resource = addResource(column, "IN", d1, d2);
        JsonNode row = ok("resource/list", Map.of("columnId", column)).at("/data/0");
        // The list resolves the stored option ids to their labels, joined by commas, and shows the
        // match type's label.
        assertThat(row.path("optionLabel").asText()).isEqualTo("d1,d2");
        assertThat(row.path("matchTypeStr").asText()).isEqualTo("在列表中");

        // An update replaces both the match type and the whole set of option ids.
        ok("resource/update", Map.of("id", resource, "matchType", "NI", "matchValue", List.of(d2)));
        row = ok("resource/list", Map.of("columnId", column)).at("/data/0");
        assertThat(row.path("matchValue").asText()).isEqualTo(d2);
        assertThat(row.path("matchType").asText()).isEqualTo("NI");

        ok("resource/del/" + resource, Map.of());
        assertThat(ok("resource/list", Map.of("columnId", column)).path("total").asLong()).isZero();
    }

    @Test
    void refusals() throws Exception {
        String table = addTable("cfg_x");
        String other = addTable("cfg_x2");
        String column = addColumn(table, "dept", "StringVal");
        String d1 = addOption(table, column, "d1", "database");
        String resource = addResource(column, "EQ", d1);

        // A table name already configured is refused on add, and on update of a different table.
        assertThat(call("table/add", Map.of("tableLabel", "x", "tableName", "cfg_x")).path("message").asText())
                .isEqualTo("数据表【cfg_x】已经配置, 请勿重复操作");
        assertThat(call("table/update", Map.of("id", other, "tableLabel", "x", "tableName", "cfg_x"))
                .path("message").asText()).isEqualTo("数据表【cfg_x】已经配置, 请勿重复操作");
        // A table id that does not exist is refused.
        assertThat(call("column/add", Map.of("tableId", "none", "columnLabel", "a", "columnName", "a",
                "columnType", "StringVal")).path("message").asText()).isEqualTo("表信息不存在");
        assertThat(call("column/add", Map.of("tableId", table, "columnLabel", "a", "columnName", "dept",
                "columnType", "StringVal")).path("message").asText()).isEqualTo("数据列【dept】已经配置, 请勿重复操作");
        String d2 = addOption(table, column, "d2", "database");
        // The duplicate check covers the label: d2 keeps its value d2 but takes d1's label, and is
        // refused.
        assertThat(call("option/update", Map.of("id", d2, "optionLabel", "d1", "optionValue", "d2",
                "optionValueSource", "database")).path("message").asText()).isEqualTo("可选数据【d1】已经配置, 请勿重复操作");
        // d1 is in the resource made above, so it cannot be deleted.
        assertThat(call("option/del/" + d1, Map.of()).path("message").asText()).isEqualTo("数据【d1】已配置到资源, 不能删除");
        // One unknown option id among valid ones refuses the whole resource.
        assertThat(call("resource/add", Map.of("columnId", column, "matchType", "IN", "matchValue", List.of(d1, "none")))
                .path("message").asText()).isEqualTo("可选数据中存在无效项");
        // Once the resource is granted to an owner it can no longer be deleted.
        ok("config/authorize", Map.of("ownerType", "org", "owner", "cfg_x_o", "resourceId", List.of(resource)));
        assertThat(call("resource/del/" + resource, Map.of()).path("message").asText())
                .isEqualTo("资源【" + resource + "】已配置, 不能删除");

        // A blank table name fails request validation with HTTP 400 rather than a JSON refusal.
        assertThat(status("table/add", Map.of("tableLabel", "x", "tableName", " "))).isEqualTo(400);
    }
}
