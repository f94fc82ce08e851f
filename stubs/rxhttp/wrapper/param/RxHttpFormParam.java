// Stands in for RxHttp's generated rxhttp.wrapper.param.RxHttpFormParam (rxhttp-compiler output, not served): a form POST.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String url) {
        super(url, true);
    }

    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
