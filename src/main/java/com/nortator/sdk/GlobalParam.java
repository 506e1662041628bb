package com.nortator.sdk;

/**
 * Development key pairs, generated for this build alone (RSA 2048, Base64 PKCS#8 private halves).
 * Replace both with the keys registered for the game before a release.
 */
public class GlobalParam {
    // Signs the pay order (ChannelSdkUtil.pay).
    public static final String PAY_RSA_PRIVATE = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCubwlEWncglFjLgEylZOAFj9bO2eTtBewRtxhdK3o8fgfglvT9"
            + "+CnRNzwBR2Hingm3Tx1OjbCD4EPv8Tk9cAFn936JwWY6iskFgBDxcXJH8O1KpH/iMAibMfkWDHrrtTK24k0FUqJVfGsuyhMc7n4R"
            + "A0+VNImJ2HNJGEpfqvUemoCyEGUnhgu5GCuG568gEIy3CPDpcot+EeNdNlwuz9lW3VS4tPF661qPeRH2nEX+l5pcdmz4m9HRvw8I"
            + "s1qmh+/4Je+DZZNEh/GGvHMgFtjSmcVPwaJNFbontMxmWaklI63Lb4gL244AUOksM5rfIpBuQDwp37s8zjNfVH1m9DFZAgMBAAEC"
            + "ggEABu8b1TKR1CLrH+ieI2A0YsQ3BWRpn0QPAFB6kKmVY4/QmSYnEwZC00t4zSw2dFKH9fHlKyXV9uGuK0meVuNIiwauaj3cst/b"
            + "4dlKn+5vw1nzQamMYKqijPJnNNZfxIlT1l7kmB0satPvugQHNa029OiTlbQC8g6l3PZkO0bwFSLj9dfLiSqyFV4a9Oxgz0z0iWmU"
            + "oc6cnVtmHwx8c8n8fobi5gz4hL1H3rW4C/fa9o3kfCdHYTQUrC7IkZn4uDJYxoXoIlRyD5sZXHuqtVBt2X8r8PnZgrKLDt5j9QKB"
            + "9c/zlSedJbCYUsVSv+7xUGLmbZCwxh7I5DoRgeVydm1KKQKBgQDadYSOY7oZcxza4zEghuz36PA5cVH/jiMg7Voq3zTMaxjsADta"
            + "zPc9nadXS/wybRK1FMhp01MmJF8w4iHgCfY7P4GxaVq+NjB0EfAgWCcomlN7cIlUmOlK1xpYr3C7+1/X2Kh/P+3DKL5TPHIrlqSk"
            + "hq5E+LQHL9BcPtumS28IGwKBgQDMaMAPHR3Q22eSOABcUW26dqEQmMk+8Jl6OiXSjnPBhVt6q4RNcQyKc7oIK1yxa59nVsvkNCe+"
            + "jrrdrjMS3dSMbP00w1DMPxXLFlzaNjIeev6SLjTL+sMKRxEdQssnspkNOMglAhQdSi8wSSDdcfpc5yVUbMM/GDelcpEsunVrmwKB"
            + "gH+MTbC1GVryks5aB7zuCj1Ui61+NFn5Kxl2e0a8u57+iLaCDCWftlsLSUD25HCsrld7oufmso16fvmTjiO4rUM6eQaUdJ7KFNAw"
            + "CPtZfMOAF23i7sut28gOfxt4k2GuCu+DWB2zvaZMi5Mdn6tDcS1+VRGAA9yOViEFskkNke4xAoGASFRQkYiGAl+AmJbEWeZeY3qS"
            + "p6LIo0LTrBJjS8woXbPomNGUMSrtexhUHYvqcsVYVGK8JvXlkmJC8Sow3F4uVbpDJqZuMren6ILzPCutNGflKKi8+eizlzFqduYp"
            + "qNRjn/AVsjK4F10msXlO7czlAHayGNubgvn4xsxxXlhkMD0CgYBZhf7DaOpZT9cWygc3YDi225N6+J9/u5JxWSzoMsFvBM8c2dOl"
            + "hlA68Git4+tGC0uoTjxTN/XY7vIG1HpE6lodxVicXugwoiJ2QHhIrA4wCjYqddVzw/+GHtdJb/jZYM90u33OL1HjWUhrNM12u7Lg"
            + "3TxnJG1/tH/BSeNZ3olkFw==";

    // Signs the game sign that the game service asks for at login (HwBaseGameEventHandler).
    public static final String BUOY_SECRET = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC4yXIEVvLBhrRc1lsQBu3HpsmtETgEl+WrTMXnaAiARNLxrJ8O"
            + "aSdKIN5CM/rLF//fdaffNDN4JFPusm1Ke06oPRMhLZzfWUn6YprJcEhwnzlrE+3qz2PvjLNEBHviGgjSYo+71ix/kKf8QXvoYIq4"
            + "V1uIKEMFaK80om5O4iz7jV0HseqTl3Qm/KM7DberUAT3/5OSBDHNZSLJE0FF3eDBz9AcDOhw8ijeUbIrVLzu+4pDCNItxqsijuYA"
            + "iVsZ6vKhJIoZgEiCZykWP/mV9kmHwARhs50T8RCmNWO67LLZYMzDRyeCzQtKwe6YKEAmqg8iZRIlF9QV9H46mzlqAg+FAgMBAAEC"
            + "ggEAFfNQCPXvJlADEtgfvxqjmkjUwis+dUU58gxPofp4sAv85tpzlnmlQif/XuvfycpTCc9nHpuL1aSzF7K4StW09UU0BYfuj5WC"
            + "tSyLaIxe/onbfz3B0FfMbkNPdC/4K1aeX6d3nX+Gj6y2V7/LoUH+mIFADT+DHpxd26nD4rj5UPQ46NBzHZjCub2+i48qOOyv+974"
            + "LafKnrUTUQeWw3ORfy3VGzYmCAkfSAJonAmHxJi4YXPEWT+25tdospJGVlfMnOVj+P9GZUw4HEowPgM2nnkMkNkaGPOiMLLMUAui"
            + "0LdgMmeD2QiAtZPFQ5ZuP+TeML+OaTmSbEtlDwCFe+l1jQKBgQD0MEegvtyf+YYQZbVq7PJ8RisXRWR0ZR6rTlkuY3uu3cufOyXs"
            + "pMEArFydgURtFussC37myqrusAW9pBRIS68eELSCq9TmdkOxprlVxydITqV0mlNOGJ4JYMStA5D93lmjLuOK8R8gIHiubxyzYo2m"
            + "ifNI65IVh2yHU5wLEM0j1wKBgQDBuZxW+6KmDt2nmx4JdeR97F1YmZKtDDX1UnKGiP6f5SgOxtEsdaMOT7HHvAvpcJh5gTnz50yH"
            + "2RcIh8QhBiGwb1tANLToB6Vo4mEJR85LH4f28EL6Xr2iAuJLOXKygLGzTdR+Q91pRZBZu2u1EiPnPlGFlwtc1KUvvss1b+X8AwKB"
            + "gQC0htj9kv1C29NsXfUwdrqSe8Gxs6CfmH6DASpXbD7tOZYnQzA3clopqEPUQdQXnmEAsAMClwSl78ZevGYuSJ3PaWQ6UtTUCMzl"
            + "ErBkJRb6kwIpYUqDKxnzLvJYQpG3zeGRDcI1Xyu2sarmssiSKiM04znUSCw49GSc64gqeiJfAwKBgExur/k9pOmBmgBj2hD/e5wX"
            + "IqkvRkiSNcPJuLfN2zA42HokBSlWbHPcC5dzYPvEWdQuoS/TBUXf6A+MiVxCMA6NkOIfKXUWdzOPhZuEwiavlRRfrP1dXdJK8v+c"
            + "9dzpm7LTtU/v9K5xLMfKg29YbePxmXZspqYEm/vfegtmT8YDAoGATTTjEdgxSwEDTwtUR9ESOPujAo+m/XO3KbCBLR8V3244+vZu"
            + "Aa0hpD7/+wcZpXBKteJm+fjTl7kFv+AYR9Upc5vrFdezmtXQymk4EVSNDQ9Gry81ET4t9jVqWot3iO4p596SVhfX5ffIlmC/li1j"
            + "ps3FKsXeXGszvqw1482QVEI=";
}
