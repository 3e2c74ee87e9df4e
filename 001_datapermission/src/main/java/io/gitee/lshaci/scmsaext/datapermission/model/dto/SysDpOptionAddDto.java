/*
 * Insert payload: the shared option fields plus a non-blank columnId that links the new option to
 * its column.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 可选数据新增封装类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysDpOptionAddDto extends SysDpOptionDto {

    @NotBlank(message = "列信息不能为空")
    private String columnId;
}
