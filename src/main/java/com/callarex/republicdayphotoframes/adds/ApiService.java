/*
 * A Retrofit GET call whose full address is passed per call, with the response parsed into
 * IconAdds.
 */
package com.callarex.republicdayphotoframes.adds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<IconAdds> getIcons(@Url String url);

}
