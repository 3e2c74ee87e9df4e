/*
 * Serves GET /demo/order with the demo orders the repository returns, sorted by id; the tests show
 * these rows narrowed by the current user's data permission grants.
 */
package io.gitee.lshaci.scmsaext.example;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单列表: 经数据权限过滤
 */
@RestController
public class DemoOrderController {

    private final DemoOrderRepository demoOrderRepository;

    public DemoOrderController(DemoOrderRepository demoOrderRepository) {
        this.demoOrderRepository = demoOrderRepository;
    }

    @GetMapping("/demo/order")
    public List<DemoOrder> list() {
        // Sorting by id gives the tests a fixed order to compare with containsExactly.
        return demoOrderRepository.findAll(Sort.by("id"));
    }
}
