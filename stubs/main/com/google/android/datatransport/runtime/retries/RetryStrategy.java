// Stand-in for Google datatransport (not served here): retries.RetryStrategy, which
// ObjectFileWriter.executeWithRedirects takes as a parameter; nothing is called on it.
package com.google.android.datatransport.runtime.retries;

public interface RetryStrategy<TInput, TResult> {
}
