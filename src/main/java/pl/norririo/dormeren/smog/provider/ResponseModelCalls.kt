package pl.norririo.dormeren.smog.provider

import pl.norririo.library.state.ResponseModel
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs [call] on the calling thread: its body on success, the HTTP or connection error otherwise.
 */
fun <T> executeAsResponseModel(call: Call<T>): ResponseModel<T> = try {
    val response = call.execute()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        ResponseModel.Success(body)
    } else {
        ResponseModel.Failure(HttpException(response))
    }
} catch (e: Exception) {
    ResponseModel.Failure(e)
}
