/*
 * Spring Data JPA repository for DemoOrder rows keyed by a Long id.
 */
package io.gitee.lshaci.scmsaext.example;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DemoOrderRepository extends JpaRepository<DemoOrder, Long> {

}
