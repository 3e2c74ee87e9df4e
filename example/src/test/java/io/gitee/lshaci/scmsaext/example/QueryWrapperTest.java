/*
 * Exercises the base service's query helpers through SysDpTableService: lambda and string-column
 * wrappers, nested OR groups, ordering, 1-based paging, the one-row finders and query objects.
 * Three tables are added once per shared context, and each assertion filters to them.
 */
package io.gitee.lshaci.scmsaext.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.gitee.lshaci.scmsaext.datapermission.entity.SysDpTable;
import io.gitee.lshaci.scmsaext.datapermission.exception.SysDpException;
import io.gitee.lshaci.scmsaext.datapermission.model.dto.SysDpTableDto;
import io.gitee.lshaci.scmsaext.datapermission.model.qo.SysDpTableQo;
import io.gitee.lshaci.scmsaext.datapermission.service.SysDpTableService;
import io.gitee.lshaci.scmsaext.jpa.lambda.CompositionType;
import io.gitee.lshaci.scmsaext.jpa.lambda.LambdaQueryWrapper;
import io.gitee.lshaci.scmsaext.jpa.lambda.Wrappers;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;

/**
 * Wrappers and PageAndSortQuery through SysDpBaseService, on the tables w_a, w_b, w_c (label 乙 for w_b and
 * w_c).
 */
class QueryWrapperTest extends ApiTestSupport {

    @Autowired
    private SysDpTableService service;

    @BeforeEach
    void tables() {
        // The tables outlive the test, so they are added only while none of the three exists.
        if (service.countWrapper(lambda().in(SysDpTable::getTableName, List.of("w_a", "w_b", "w_c"))) == 0) {
            add("w_a", "甲");
            add("w_b", "乙");
            add("w_c", "乙");
        }
    }

    private void add(String name, String label) {
        SysDpTableDto dto = new SysDpTableDto();
        dto.setTableName(name);
        dto.setTableLabel(label);
        service.add(dto);
    }

    private static LambdaQueryWrapper<SysDpTable> lambda() {
        return Wrappers.lambdaQuery(SysDpTable.class);
    }

    private static List<String> names(List<SysDpTable> tables) {
        return tables.stream().map(SysDpTable::getTableName).collect(Collectors.toList());
    }

    private static SysDpTableQo qo(String tableLabel) {
        SysDpTableQo qo = new SysDpTableQo();
        qo.setTableLabel(tableLabel);
        return qo;
    }

    @Test
    void lambdaAndStringColumnWrappers() {
        // Label 乙 matches w_b and w_c; ne w_b drops w_b, while the ne with condition false is
        // skipped, so w_c remains.
        assertThat(names(service.findByWrapper(lambda().eq(SysDpTable::getTableLabel, "乙")
                .ne(SysDpTable::getTableName, "w_b").ne(false, SysDpTable::getTableName, "w_c")))).containsExactly("w_c");
        assertThat(service.findOneByWrapper(lambda().eq(SysDpTable::getTableName, "w_x"))).isEmpty();
        // The in with condition false is skipped, so its empty list adds no clause.
        assertThat(names(service.baseRepository().findAll(Wrappers.query(SysDpTable.class).eq("tableName", "w_a")
                .in(false, "tableName", List.of())))).containsExactly("w_a");
    }

    @Test
    void orGroup() {
        // Reads as label 乙 AND (name w_a OR name w_b); only w_b satisfies both.
        LambdaQueryWrapper<SysDpTable> wrapper = lambda().eq(SysDpTable::getTableLabel, "乙")
                .nested(CompositionType.OR, or -> or.eq(SysDpTable::getTableName, "w_a").eq(SysDpTable::getTableName, "w_b"));
        assertThat(names(service.findByWrapper(wrapper))).containsExactly("w_b");
    }

    @Test
    void orderAndPage() {
        LambdaQueryWrapper<SysDpTable> wrapper = lambda().in(SysDpTable::getTableName, List.of("w_a", "w_b", "w_c"))
                .orderBy(SysDpTable::getTableName, Sort.Direction.DESC);
        assertThat(names(service.findByWrapperAndSort(wrapper))).containsExactly("w_c", "w_b", "w_a");
        // Page 2 of size 2 over c, b, a holds only w_a, while the total still counts all three.
        Page<SysDpTable> page = service.pageByQuery(wrapper.page(2, 2));
        assertThat(page.getTotalElements()).isEqualTo(3);
        assertThat(names(page.getContent())).containsExactly("w_a");
    }

    @Test
    void findOneRefusesTwoRows() {
        // Two rows match label 乙, so the one-row finder throws with both counts in its message; no
        // match gives an empty Optional.
        assertThatThrownBy(() -> service.findOneByWrapper(lambda().eq(SysDpTable::getTableLabel, "乙")))
                .isInstanceOf(SysDpException.class).hasMessage("希望查询【1】条数据，但获取到【2】条");
        assertThatThrownBy(() -> service.findOneByQuery(qo("乙"))).isInstanceOf(SysDpException.class);
        assertThat(service.findOneByQuery(qo("甲")).map(SysDpTable::getTableName)).contains("w_a");
        assertThat(service.findOneByQuery(qo("丙"))).isEmpty();
    }

    @Test
    void pageAndSortQuery() {
        SysDpTableQo qo = qo("乙");
        assertThat(service.countByQuery(qo)).isEqualTo(2);
        assertThat(names(service.findByQuery(qo))).containsExactlyInAnyOrder("w_b", "w_c");
        // Sorting and paging come from the query object's fields; page 2 of size 1 over c, b is
        // w_b.
        qo.setOrderBy("tableName");
        qo.setDesc(true);
        assertThat(names(service.findByQueryAndSort(qo))).containsExactly("w_c", "w_b");
        qo.setSize(1);
        qo.setPage(2);
        Page<SysDpTable> page = service.pageByQuery(qo);
        assertThat(page.getTotalElements()).isEqualTo(2);
        assertThat(names(page.getContent())).containsExactly("w_b");
    }
}
