package matrix

typealias EncodedMatrix = com.google.zxing.common.BitMatrix
