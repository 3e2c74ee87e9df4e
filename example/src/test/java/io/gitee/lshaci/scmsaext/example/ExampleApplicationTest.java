/*
 * Checks that the application starts and that the two enum list endpoints answer with the expected
 * entry counts and with labels and values at fixed positions.
 */
package io.gitee.lshaci.scmsaext.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class ExampleApplicationTest extends ApiTestSupport {

    @Test
    void startsAndServesTheEnumLists() throws Exception {
        // The checks rely on list order: the column type at index 1 must be LongVal labelled 整数,
        // and the match type at index 10 must be IN.
        mvc.perform(get("/scmsaext/sysdp/column/type"))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.length()").value(6))
                .andExpect(jsonPath("$.data[1].label").value("整数"))
                .andExpect(jsonPath("$.data[1].value").value("LongVal"));
        mvc.perform(get("/scmsaext/sysdp/resource/matchType"))
                .andExpect(jsonPath("$.data.length()").value(14))
                .andExpect(jsonPath("$.data[10].value").value("IN"));
    }
}
