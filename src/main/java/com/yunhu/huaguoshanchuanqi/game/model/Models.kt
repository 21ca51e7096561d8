/*
 * Plain classes that the screens and the bridge read. Every field has a default, so each class
 * also gets a no-argument constructor, and amounts are kept as strings.
 */
package com.yunhu.huaguoshanchuanqi.game.model

/** The sign page: days signed in a row and the cash options. */
class SignData(val signDays: Int = 0, val cashList: List<CashOption> = emptyList())

/** The active welfare page: the active value and the cash options. */
class ActivePageData(val activeValue: Int = 0, val cashList: List<CashOption> = emptyList())

/** A cash option: its id, the amount and what it asks for. */
class CashOption(val id: Int = 0, val money: String = "", val desc: String = "")

class YesterdayData(val money: String = "", val time: String = "")

class WithdrawData(val money: String = "", val cashList: List<CashOption> = emptyList())

class WithdrawRecord(val money: String = "", val status: String = "", val time: String = "")

class VmAccountInfo(val userId: String = "", val nickName: String = "", val money: String = "")

/** The answer to JS's getSign. */
class SignCall(val sign: String)
