package com.game.forever.lib.base;

/**
 * 基础数据返回model
 */
public class DataBaseBo {
}
