package com.evvelio.ysl.mission;

/**
 * 错误码结构
 */
public class ErrorCodeNode
{
	/**
	 * description
	 */
	public String des;

	/**
	 * error code
	 */
	public int code;
}
