/*
 * Adapts download progress to the waiting ImageLoadTask, passing each percentage boxed to
 * reportProgress.
 */
package com.b.b;

@SuppressWarnings("all")
final class ProgressForwarder implements HttpImageDownloader.ProgressListener {

  final ImageLoadTask request;
 
  ProgressForwarder(ImageLoadTask task) {
      this.request =  task;
   
  }
  
  public final void onProgress(int progress) {
      this.request.reportProgress(Integer.valueOf(progress));
      
  }
}
