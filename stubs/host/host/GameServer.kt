// Stand-in for the game server: a MockWebServer on 127.0.0.1 that answers each request with the
// JSON that answer gives for its path (for a data folder, the file <path>.json in it), answers 404
// where there is none, and prints each request.
package host

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

class GameServer(private val answer: (String) -> String?) : Dispatcher() {
    constructor(data: File) : this({ path -> File(data, "$path.json").takeIf { it.isFile }?.readText() })

    private val server = MockWebServer()

    init {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.setDispatcher(this)
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    fun url(path: String) = server.url(path).toString()

    /** The next request the server got, waiting a second at most. */
    fun takeRequest(): RecordedRequest? = server.takeRequest(1, TimeUnit.SECONDS)

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val headers = request.headers.names().joinToString(" ") { "$it=${request.getHeader(it)}" }
        println("server <- ${request.method} ${request.path} $headers ${request.body.clone().readUtf8()}")
        val body = answer(request.requestUrl.encodedPath())
            ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
    }
}
