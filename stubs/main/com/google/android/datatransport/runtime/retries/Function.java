// Stand-in for Google datatransport (not served here): retries.Function, the call
// ObjectFileWriter.executeWithRedirects runs; apply(input) runs it once.
package com.google.android.datatransport.runtime.retries;

public interface Function<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
