package org.cocos2dx.javascript.bridge

/**
 * The string values, not the constant names, are what get compared, so a name can be renamed
 * freely but changing a value breaks any sender still using the old string.
 */
const val ON_BACK_PRESSED = "onBackPressed"
const val CALL_FULL_VIDEO = "callFullVideo"//调用全屏视频
const val ALERT_INSERT  = "alertInsertAd" //弹出插屏
const val ALERT_INSERT_NOW  = "alertInsertAdNow" //直接弹出插屏
const val CALL_NATIVE_VIDEO = "callNativeVideo"//调用原生视频
const val CALL_NATIVE_SHARE_MOMENTS = "callNativeShareMoments"//移动端弹出分享到朋友圈H5
const val CALL_NATIVE_SHARE = "callNativeShare"//移动端弹出分享h5
const val CALL_VIDEO_TASK = "callVideoTask"//调用视频任务
const val EXIT_GAME = "exitGame"//退出游戏
const val HIT_CLICK = "hitClick"//埋点点击
const val HIT_PAGE = "hitPage"//埋点页面
const val DEVICE_INFO = "listDeviceInfo"//获取设备信息
const val NAVIGATE_PUNCH = "navigatePunch"//跳转断点
const val NAVIGATE_PROFILE = "navigateProfile"//跳转我的
const val NAVIGATE_WITHDRAW = "navigateWithdraw"//跳转合作提现
const val NAVIGATE_EXCHANGE_RECORD = "navigateExchangeRecord"//跳转提现记录
const val NAVIGATE_PRIVACY = "navigatePrivacy"//跳转隐私政策
const val NAVIGATE_AGREEMENT = "navigateAgreement"//跳转用户协议
const val NAVIGATE_YESTERDAY_WITHDRAW = "navigateYesterdayWithdraw"//跳转昨日提现
const val GAME_RESTART = "gameRestart"//游戏再来一局
const val GAME_RELOAD = "gameReload"//游戏刷新
const val TOKEN_EXPIRED = "tokenExpired"//token过期
const val HIDE_LOADING = "hideLoading"//隐藏loading
const val VIDEO_REWARD = "videoReward"//视频奖励
const val NAVIGATE_PROFIT = "navigateProfit"//跳转收益
const val NAVIGATE_LOTTERY = "navigateLottery"//跳转签到抽奖
const val NAVIGATE_RANK = "navigateRank"//跳转排行榜
const val NAVIGATE_INVITE_MONEY = "navigateInviteMoney"//跳转邀请记录
const val NAVIGATE_ACTIVE_WELFARE = "navigateActiveWelfare"//跳转活跃福利
/**
 * The value here is "getSign", which does not follow the constant's name; match on the string.
 */
const val ENCRYPT_DATA = "getSign"//返回合作提现数据
