package com.syvero.open.css;

/** 增加css的输入参数model
 */
public class AddCssInput {
}
