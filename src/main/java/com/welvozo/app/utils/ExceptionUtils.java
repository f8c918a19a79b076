package com.welvozo.app.utils;

public class ExceptionUtils {
    /**
     * Output is the exception's toString, then file, method and line for frames whose class name
     * contains "com.welvozo.bfhsc". With no such frames, only the header line is returned.
     */
    public static String getTargetStackTraceElement(Throwable ex) {
        StackTraceElement[] stackTraceElement = ex.getStackTrace();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("exMsg:\t");
        stringBuffer.append(ex);
        for (StackTraceElement traceElement : stackTraceElement) {
            String fName = traceElement.getClassName();
            if (fName.contains("com.welvozo.bfhsc")) {
                stringBuffer.append("className:\t");
                stringBuffer.append(traceElement.getFileName());
                stringBuffer.append("\nmethodName:\t");
                stringBuffer.append(traceElement.getMethodName());
                stringBuffer.append("\nlineNumber:\t");
                stringBuffer.append(traceElement.getLineNumber());
                stringBuffer.append("\n");
            }

        }
        return stringBuffer.toString();
    }
}
