// Stands in for RxHttp's generated rxhttp.wrapper.param.RxHttpNoBodyParam (rxhttp-compiler output, not served): a GET.
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp {
    RxHttpNoBodyParam(String url) {
        super(url, false);
    }
}
