package jb

/** Short names the code uses for Retrofit 2's request annotations. */
typealias f_2 = retrofit2.http.GET
typealias n_2 = retrofit2.http.POST
typealias w_2 = retrofit2.http.Url
typealias j_2 = retrofit2.http.HeaderMap
typealias t_2 = retrofit2.http.QueryMap
typealias a_2 = retrofit2.http.Body
