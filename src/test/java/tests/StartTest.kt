package tests

import com.yunhu.huaguoshanchuanqi.remote.model.VmConf
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun startFetchesAndRemembersTheConfig() {
        assertEquals(2, VmConf.rememberedNN().insertSkipTimes)
    }
}
