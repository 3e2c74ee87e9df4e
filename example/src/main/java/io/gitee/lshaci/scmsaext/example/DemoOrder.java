/*
 * JPA entity mapped to demo_order with an id, a dept and an amount; it has only getters, and
 * because @Id sits on a field, JPA reads and writes the fields directly.
 */
package io.gitee.lshaci.scmsaext.example;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 示例业务表: 订单, 按部门与金额控制数据权限
 */
@Entity
@Table(name = "demo_order")
public class DemoOrder {

    @Id
    private Long id;

    private String dept;

    private Long amount;

    public Long getId() {
        return id;
    }

    public String getDept() {
        return dept;
    }

    public Long getAmount() {
        return amount;
    }
}
