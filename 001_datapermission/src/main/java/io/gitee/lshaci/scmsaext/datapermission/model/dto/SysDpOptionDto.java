/*
 * Holds one selectable data item as submitted, where Bean Validation requires a non-blank label
 * and value of at most 50 characters each and a non-null value source.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import io.gitee.lshaci.scmsaext.datapermission.enums.OptionValueSource;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * 可选数据操作封装类
 * </p>
 *
 */
@Data
public class SysDpOptionDto {

    @NotBlank(message = "可选数据标签不能为空")
    @Length(max = 50, message = "可选数据标签长度不能超过{max}")
    private String optionLabel;

    @NotBlank(message = "可选数据值标签不能为空")
    @Length(max = 50, message = "可选数据值长度不能超过{max}")
    private String optionValue;

    @NotNull(message = "可选数据值来源不能为空")
    private OptionValueSource optionValueSource;

}
