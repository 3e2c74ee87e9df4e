/*
 * Label and value pair, created through the generated static factory LabelValue.of(label, value).
 */
package io.gitee.lshaci.scmsaext.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 标签-值
 */
@Data
@AllArgsConstructor(staticName = "of")
public class LabelValue {

    private String label;

    private String value;
}
