import java.util.Enumeration;
import java.util.Vector;

public class ChessBoard {
    // Boolean definitions
    private static final boolean WHITES = true;

    // Object definitions
    public static long[] squareMasks;
    public static int[] rankMirror;
    public static final int[] fileMirror = {
        63, 62, 60, 57, 53, 48, 42, 35,
        61, 59, 56, 52, 47, 41, 34, 27,
        58, 55, 51, 46, 40, 33, 26, 20,
        54, 50, 45, 39, 32, 25, 19, 14,
        49, 44, 38, 31, 24, 18, 13, 9,
        43, 37, 30, 23, 17, 12, 8, 5,
        36, 29, 22, 16, 11, 7, 4, 2,
        28, 21, 15, 10, 6, 3, 1, 0
    };
    public static final int[] diagonalMirror = {
        28, 21, 15, 10, 6, 3, 1, 0,
        36, 29, 22, 16, 11, 7, 4, 2,
        43, 37, 30, 23, 17, 12, 8, 5,
        49, 44, 38, 31, 24, 18, 13, 9,
        54, 50, 45, 39, 32, 25, 19, 14,
        58, 55, 51, 46, 40, 33, 26, 20,
        61, 59, 56, 52, 47, 41, 34, 27,
        63, 62, 60, 57, 53, 48, 42, 35
    };
    public static final int[] maskLengthA = {
        1, 2, 3, 4, 5, 6, 7, 8,
        2, 3, 4, 5, 6, 7, 8, 7,
        3, 4, 5, 6, 7, 8, 7, 6,
        4, 5, 6, 7, 8, 7, 6, 5,
        5, 6, 7, 8, 7, 6, 5, 4,
        6, 7, 8, 7, 6, 5, 4, 3,
        7, 8, 7, 6, 5, 4, 3, 2,
        8, 7, 6, 5, 4, 3, 2, 1
    };
    public static final int[] maskLengthB = {
        8, 7, 6, 5, 4, 3, 2, 1,
        7, 8, 7, 6, 5, 4, 3, 2,
        6, 7, 8, 7, 6, 5, 4, 3,
        5, 6, 7, 8, 7, 6, 5, 4,
        4, 5, 6, 7, 8, 7, 6, 5,
        3, 4, 5, 6, 7, 8, 7, 6,
        2, 3, 4, 5, 6, 7, 8, 7,
        1, 2, 3, 4, 5, 6, 7, 8
    };
    public static final int[] shiftA = {
        0, 1, 3, 6, 10, 15, 21, 28,
        1, 3, 6, 10, 15, 21, 28, 36,
        3, 6, 10, 15, 21, 28, 36, 43,
        6, 10, 15, 21, 28, 36, 43, 49,
        10, 15, 21, 28, 36, 43, 49, 54,
        15, 21, 28, 36, 43, 49, 54, 58,
        21, 28, 36, 43, 49, 54, 58, 61,
        28, 36, 43, 49, 54, 58, 61, 63
    };
    public static final int[] shiftB = {
        28, 36, 43, 49, 54, 58, 61, 63,
        21, 28, 36, 43, 49, 54, 58, 61,
        15, 21, 28, 36, 43, 49, 54, 58,
        10, 15, 21, 28, 36, 43, 49, 54,
        6, 10, 15, 21, 28, 36, 43, 49,
        3, 6, 10, 15, 21, 28, 36, 43,
        1, 3, 6, 10, 15, 21, 28, 36,
        0, 1, 3, 6, 10, 15, 21, 28
    };
    public static byte[][] rankAttackTable;
    public static long[][] slideAttackTable;
    public static long[] knightAttacks;
    public static long[] kingAttacks;

    // Board state
    public int[] board;
    public boolean whiteToMove;
    public int whiteCastleRights;
    public int blackCastleRights;
    public boolean whiteCastled;
    public boolean blackCastled;
    public int enPassantSquare;
    public int materialScore;
    public long blackPawns;
    public long whitePawns;
    public long blackKnights;
    public long whiteKnights;
    public long blackBishops;
    public long whiteBishops;
    public long blackRooks;
    public long whiteRooks;
    public long blackQueens;
    public long whiteQueens;
    public long blackKings;
    public long whiteKings;
    public long blackOccupancy;
    public long whiteOccupancy;
    public long allOccupancy;
    public long rowMask;
    public long fileMask;
    public long diagonalMask;

    // Constant definitions
    private static final int PAWN_VALUE = 100;
    private static final int KNIGHT_VALUE = 325;
    private static final int BISHOP_VALUE = 340;
    private static final int ROOK_VALUE = 500;
    private static final int QUEEN_VALUE = 900;
    private static final int KING_VALUE = 5000;
    private static final int PROMOTION_SCORE = 10000;
    private static final int QUIET_SCORE = -10000;
    private static final int DIAGONAL_WEIGHT = 400;
    private static final int STRAIGHT_WEIGHT = 300;
    private static final int MOST_VALUABLE_VICTIM = 10;

    /** Calculates the attack tables and sets up the start position. */
    public ChessBoard() {
        squareMasks = new long[64];
        rankMirror = new int[64];
        rankAttackTable = new byte[8][256];
        slideAttackTable = new long[64][256];
        knightAttacks = new long[64];
        kingAttacks = new long[64];
        board = new int[64];
        initAttackTables();
        setupStartPosition();
    }

    /**
     * Returns the index of the least significant non-zero bit of a 64 bit value.
     * The least significant bit corresponds to index 63.
     * @param value The value to extract the least significant bit from.
     * @return The index of the least significant non-zero bit.
     */
    public static final int lowestSetBit(long value) {
        int[] index = {
            0, 0, 25, 1, 22, 26, 31, 2, 15, 23,
            29, 27, 10, 0, 12, 3, 6, 16, 0, 24,
            21, 30, 14, 28, 9, 11, 5, 0, 20, 13,
            8, 4, 19, 7, 18, 17, 0
        };
        int high = 0;
        long word = 0;

        // Find the lowest 32 bit word containing a non-zero bit.
        for (int half = 0; half < 2; ++half) {
            word = value >>> (half * 32);
            word = word & 0xffffffffL;
            if (word != 0) {
                high = 1 - half;
                break;
            }
        }
        // Keep the bits up to and including the least significant set bit.
        long single = word ^ (word - 1);
        // Look up result from lookup table.
        return (31 - index[(int) (single % 37)]) + (high * 32);
    }

    /** Sets up the board for a new game. */
    public final void setupStartPosition() {
        whiteToMove = WHITES;   
        whiteCastleRights = 3;
        blackCastleRights = 3;
        whiteCastled = false;
        blackCastled = false;
        enPassantSquare = -1;
        materialScore = 0;

        board[0] = -ROOK_VALUE;       // A8.
        board[1] = -KNIGHT_VALUE;
        board[2] = -BISHOP_VALUE;
        board[3] = -QUEEN_VALUE;
        board[4] = -KING_VALUE;
        board[5] = -BISHOP_VALUE;
        board[6] = -KNIGHT_VALUE;
        board[7] = -ROOK_VALUE;       // H8.
        for (int j = 0; j < 8; j++) {
            // A7-H7.
            board[8 + j] = -PAWN_VALUE;                                   
            // A2-H2.                                                             
            board[48 + j] = PAWN_VALUE;                                                     
        }
        for (int j = 16; j <= 47; j++) {
            // The empty middle ranks.
            board[j] = 0;                                                                     
        }
        board[56] = ROOK_VALUE;       // A1.         
        board[57] = KNIGHT_VALUE;   
        board[58] = BISHOP_VALUE;   
        board[59] = QUEEN_VALUE;                                                    
        board[60] = KING_VALUE;                                                                   
        board[61] = BISHOP_VALUE;                                           
        board[62] = KNIGHT_VALUE;                                
        board[63] = ROOK_VALUE;       // H1.

        rebuildBitboards();
    }

    /**
     * Allows the chess board setup to be used by other classes.
     * @param setup Description of a chess position.
     */
    public final void setBoard(int[] setup) {
        System.arraycopy(setup, 0, board, 0, setup.length);
        rebuildBitboards();
    }

    /**
     * Rebuilds the bitboards based on the data contained in the
     * chess board.
     */
    public final void rebuildBitboards() {

        whitePawns = 0;
        blackPawns = 0;
        whiteKnights = 0;
        blackKnights = 0;
        whiteBishops = 0;
        blackBishops = 0;
        whiteRooks = 0;
        blackRooks = 0;
        whiteQueens = 0;
        blackQueens = 0;
        whiteKings = 0;
        blackKings = 0;
        whiteOccupancy = 0;
        blackOccupancy = 0;
        allOccupancy = 0;
        rowMask = 0;
        fileMask = 0;
        diagonalMask = 0;
        
        for (int square = 0; square < 64; square++) {
            switch (board[square]) {
                case -PAWN_VALUE:
                    blackPawns |= squareMasks[square];
                    blackOccupancy |= squareMasks[square];
                    break;
                case PAWN_VALUE:
                    whitePawns |= squareMasks[square];
                    whiteOccupancy |= squareMasks[square];
                    break;
                case -KNIGHT_VALUE:
                    blackKnights |= squareMasks[square];
                    blackOccupancy |= squareMasks[square];
                    break;
                case KNIGHT_VALUE:
                    whiteKnights |= squareMasks[square];
                    whiteOccupancy |= squareMasks[square];
                    break;
                case -BISHOP_VALUE:
                    blackBishops |= squareMasks[square];
                    blackOccupancy |= squareMasks[square];
                    break;
                case BISHOP_VALUE:
                    whiteBishops |= squareMasks[square];
                    whiteOccupancy |= squareMasks[square];
                    break;
                case -ROOK_VALUE:
                    blackRooks |= squareMasks[square];
                    blackOccupancy |= squareMasks[square];
                    break;
                case ROOK_VALUE:
                    whiteRooks |= squareMasks[square];
                    whiteOccupancy |= squareMasks[square];
                    break;
                case -QUEEN_VALUE:
                    blackQueens |= squareMasks[square];
                    blackOccupancy |= squareMasks[square];
                    break;
                case QUEEN_VALUE:
                    whiteQueens |= squareMasks[square];
                    whiteOccupancy |= squareMasks[square];
                    break;
                case -KING_VALUE:
                    blackKings |= squareMasks[square];
                    blackOccupancy |= squareMasks[square];
                    break;
                case KING_VALUE:
                    whiteKings |= squareMasks[square];
                    whiteOccupancy |= squareMasks[square];
                    break;
            }
        }
        allOccupancy = blackOccupancy | whiteOccupancy;

        for (int square = 0; square < 64; square++) {
            if (board[square] != 0) {
                rowMask |= squareMasks[rankMirror[square]];
                fileMask |= squareMasks[fileMirror[square]];
                diagonalMask |= squareMasks[diagonalMirror[square]];
            }
        }
    }

    /** Calculates the various attack bitmasks */
    public final void initAttackTables() {

        // First setup the squaremask.
        for (int sq = 0; sq < 64; sq++) {
            squareMasks[sq] = (long) 1 << (63 - sq);
        }
        // Initialise mirror masks.
        for (int rank = 0; rank < 8; rank++) {
            for (int file = 0; file < 8; file++) {
                rankMirror[file + (rank * 8)] = (8 * (file + 1)) - (rank + 1);
            }
        }
        // Setup the rankAttackTable[][] array.
        for (int column = 0; column < 8; column++) {
            for (int pattern = 1; pattern < 256; pattern++) {
                // Can a rook placed on this column move along this row?
                int attacks = 0;
                if ((pattern & (1 << (7 - column))) != 0) {
                    // Yes scan right.
                    for (int j = column + 1; j <= 7; j++) {
                        // Add to set.
                        attacks |= 1 << (7 - j);
                        // An occupied square is reached so stop.
                        if ((pattern & 1 << (7 - j)) != 0) {
                            break;
                        }
                    }
                    // Scan left.
                    for (int j = column - 1; j >= 0; j--) {
                        // Add to set.
                        attacks |= 1 << (7 - j);
                        // Occupied square reached.
                        if ((pattern & 1 << (7 - j)) != 0) {
                            break;
                        }
                    }
                    // Puts the results in the table.
                    rankAttackTable[column][pattern] = (byte) attacks;
                }
            }
        }
        // Fill the slideAttackTable[][] array.
        // Iterate over each square on the board to calculate the corresponding
        // bitmasks.
        for (int rank = 0; rank < 8; rank++) {
            for (int file = 0; file < 8; file++) {
                // The row, column index in the square mask array.
                int sq = file + (rank * 8);
                // Iterate through all the possible blocker
                //configurations for this particular square.
                for (int occupancy = 1; occupancy < SaveSlotList.power(2, maskLengthA[sq]); occupancy++) {
                    // Calculate the diagonal along which the board is divided
                    // in the slideAttackTable array.
                    int start;
                    if ((file + rank) <= 7) {
                        start = (file + rank);
                    } else {
                        // Deal with the cylindrical wrapping.
                        start = 7 + ((file + rank - 7) * 8);
                    }

                    long pattern = 0;

                    // Copy the bits from occupancy to pattern.
                    for (int bit = 0; bit < maskLengthA[sq]; bit++) {
                        if (((occupancy >>> bit) & 0x1) == 1) {
                            pattern |= squareMasks[start + (bit * 7)];
                        }
                    }
                    // Only if this kind of slider attack is possible from the given square.
                    if ((pattern & (squareMasks[sq])) != 0) {
                        long attacks = 0;
                        // Scan in the + x and + y axis (going down).
                        for (int bit = sq - 7; bit >= start; bit -= 7) {
                            // Add the this square to the set.
                            attacks |= squareMasks[bit];
                            // Stop scanning if an occupied square is reached.
                            if ((squareMasks[bit] & pattern) != 0) {
                                break;
                            }
                        }
                        // Scan in the - x and - y axis (going up).
                        for (int bit = sq + 7; bit <= start + (7 * (maskLengthA[sq] - 1)); bit += 7) {
                            // Add the this square to the set.
                            attacks |= squareMasks[bit];
                            // Stop scanning if an occupied square is reached.
                            if ((squareMasks[bit] & pattern) != 0) {
                                break;
                            }
                        }
                        // Store the results.
                        slideAttackTable[sq][occupancy] = attacks;
                    }
                }
            }
        }
        // Initialise king attacks.
        for (int rank = 0; rank < 8; rank++) {
            for (int file = 0; file < 8; file++) {
                long attacks = 0;
                // The row offset in the square mask array.
                int sq = file + (rank * 8);
                if ((file + 1 < 8) && (rank + 1 < 8)) {
                    attacks |= squareMasks[(file + 1) + ((rank + 1) * 8)];
                }
                if ((file + 1 < 8) && (rank - 1 >= 0)) {
                    attacks |= squareMasks[(file + 1) + ((rank - 1) * 8)];
                }
                if ((file - 1 >= 0) && (rank + 1 < 8)) {
                    attacks |= squareMasks[(file - 1) + ((rank + 1) * 8)];
                }
                if ((file - 1 >= 0) && (rank - 1 >= 0)) {
                    attacks |= squareMasks[(file - 1) + ((rank - 1) * 8)];
                }
                if ((rank + 1) < 8) {
                    attacks |= squareMasks[file + ((rank + 1) * 8)];
                }
                if ((rank - 1) >= 0) {
                    attacks |= squareMasks[file + ((rank - 1) * 8)];
                }
                if ((file + 1) < 8) {
                    attacks |= squareMasks[(file + 1) + (rank * 8)];
                }
                if ((file - 1) >= 0) {
                    attacks |= squareMasks[(file - 1) + (rank * 8)];
                }
                // Store result.
                kingAttacks[sq] = attacks;
            }
        }

        // Initialise knight attacks.
        for (int rank = 0; rank < 8; rank++) {
            for (int file = 0; file < 8; file++) {
                long attacks = 0;
                // The row offset in the square mask array.
                int sq = file + (rank * 8);  
                   
                if ((file + 2) < 8) {
                   if (rank + 1 < 8) {
                       attacks |= squareMasks[(file + 2) + ((rank + 1) * 8)];
                   }
                   if (rank - 1 >= 0) {
                        attacks |= squareMasks[(file + 2) + ((rank - 1) * 8)];
                    } 
                }   

                if ((file + 1) < 8) {
                    if (rank + 2 < 8) {
                        attacks |= squareMasks[(file + 1) + ((rank + 2) * 8)];
                    }
                    if (rank - 2 >= 0) {
                        attacks |= squareMasks[(file + 1) + ((rank - 2) * 8)];
                    }
                }   

                if ((file - 2) >= 0) {
                    if (rank + 1 < 8) {
                        attacks |= squareMasks[(file - 2) + ((rank + 1) * 8)];
                    }
                    if (rank - 1 >= 0) {
                        attacks |= squareMasks[(file - 2) + ((rank - 1) * 8)];
                    }
                }   

                if ((file - 1) >= 0) {
                    if (rank + 2 < 8) {
                        attacks |= squareMasks[(file - 1) + ((rank + 2) * 8)];
                    }
                    if (rank - 2 >= 0) {
                        attacks |= squareMasks[(file - 1) + ((rank - 2) * 8)];
                    }
                }     
                   // Store result.
                knightAttacks[sq] = attacks;
            }
        }
    }

    /**
     * Makes the given move on the board and changes the side to move.
     * Castling moves also move the rook. The board, the bitboards and the
     * material score are updated.
     * @param move The move to be made.
     * @return false if the move would capture a king, true otherwise.
     */
    
    public final boolean makeMove(Move move) {
    
        // Extract numerical values from the move object for easier manipulation.
        int captured = move.getCaptured();
        int from = move.getFrom();
        int to = move.getTo();
        int rightsChange = move.getCastleRightsLost();
        int promote = move.getPromotion();

        int moved = board[from];
        long fromAndTo = squareMasks[from];
        fromAndTo |= squareMasks[to];
        long toOnly = squareMasks[to];

        // Update the castling rights.
        if (rightsChange != 0) {
            if (whiteToMove) {
                whiteCastleRights -= rightsChange;
            } else {
                blackCastleRights -= rightsChange;
            }
            // If the king castles.
            if ((Math.abs(moved) == KING_VALUE) && (Math.abs(to - from) == 2)) {
                // Generate a move representing the updated king position.
                Move kingMove = new Move(from, to);

                if (whiteToMove == WHITES) {
                    whiteCastled = true;
                } else {
                    blackCastled = true;
                }

                // Perform the king move.
                makeMove(kingMove);

                // whiteToMove was toggled in the last recursion, so restore it.
                whiteToMove = !whiteToMove;

                // And subsequently execute a similar move for the rook.
                Move rookMove;
                if ((to - from) > 0) {
                    // Move the H-rook next to the king.
                    rookMove = new Move((to + 1), (to - 1));
                } else {
                    // Move the A-rook next to the king.
                    rookMove = new Move((to - 2), (to + 1));
                }
                // Perform the rook move.
                makeMove(rookMove);
                return true;
            }
        }
        if (captured != 0) {
            // Destination square occupied.
            // Remove the captured piece from its bitboard.
            switch (captured) {
                case -PAWN_VALUE:
                    blackPawns ^= toOnly;
                    break;
                case PAWN_VALUE:
                    whitePawns ^= toOnly;
                    break;
                case -KNIGHT_VALUE:
                    blackKnights ^= toOnly;
                    break;
                case KNIGHT_VALUE:
                    whiteKnights ^= toOnly;
                    break;
                case -BISHOP_VALUE:
                    blackBishops ^= toOnly;
                    break;
                case BISHOP_VALUE:
                    whiteBishops ^= toOnly;
                    break;
                case -ROOK_VALUE:
                    blackRooks ^= toOnly;
                    break;
                case ROOK_VALUE:
                    whiteRooks ^= toOnly;
                    break;
                case -QUEEN_VALUE:
                    blackQueens ^= toOnly;
                    break;
                case QUEEN_VALUE:
                    whiteQueens ^= toOnly;
                    break;
                case -KING_VALUE:
                    return false;
                case KING_VALUE:
                    return false;
                default:
            }
            // Subtract the captured material value from the material score.
            // Note: Here we assume that the value of the piece captured
            // is always identical to that stored in the move object.
            materialScore -= captured;
            // Remove the captured piece from its side's occupancy.
            if (captured > 0) {
                whiteOccupancy ^= toOnly;
            } else {
                blackOccupancy ^= toOnly;
            }
        }
        // Update bitmasks.
        // Unset the bits of the source position.
        rowMask ^= squareMasks[rankMirror[from]];
        fileMask ^= squareMasks[fileMirror[from]];
        diagonalMask ^= squareMasks[diagonalMirror[from]];
        // Set the bits of the destination position.
        rowMask |= squareMasks[rankMirror[to]];
        fileMask |= squareMasks[fileMirror[to]];
        diagonalMask |= squareMasks[diagonalMirror[to]];

        if (moved > 0) {
            whiteOccupancy ^= fromAndTo;
        } else {
            blackOccupancy ^= fromAndTo;
        }
        // Remove the piece from it's original position.
        board[from] = 0;
        // And insert it into it's new spot.
        board[to] = moved;
        switch (moved) {
            case -PAWN_VALUE:
                blackPawns ^= fromAndTo;
                break;
            case PAWN_VALUE:
                whitePawns ^= fromAndTo;
                break;
            case -KNIGHT_VALUE:
                blackKnights ^= fromAndTo;
                break;
            case KNIGHT_VALUE:
                whiteKnights ^= fromAndTo;
                break;
            case -BISHOP_VALUE:
                blackBishops ^= fromAndTo;
                break;
            case BISHOP_VALUE:
                whiteBishops ^= fromAndTo;
                break;
            case -ROOK_VALUE:
                blackRooks ^= fromAndTo;
                break;
            case ROOK_VALUE:
                whiteRooks ^= fromAndTo;
                break;
            case -QUEEN_VALUE:
                blackQueens ^= fromAndTo;
                break;
            case QUEEN_VALUE:
                whiteQueens ^= fromAndTo;
                break;
            case -KING_VALUE:
                blackKings ^= fromAndTo;
                break;
            case KING_VALUE:
                whiteKings ^= fromAndTo;
                break;
        }

        // Execute promotion.
        if (promote != 0) {
            board[to] = promote;
            materialScore += (promote - moved);
            switch (promote) {
                case -QUEEN_VALUE:
                    blackQueens |= squareMasks[to];
                    // Empty the pawn board.
                    blackPawns ^= squareMasks[to];
                    break;
                case QUEEN_VALUE:
                    whiteQueens |= squareMasks[to];
                    // Empty the pawn board.
                    whitePawns ^= squareMasks[to];
                    break;
            }
        }

        // Recompute the combined occupancy.
        allOccupancy = whiteOccupancy | blackOccupancy;

        // Change the side to move.
        whiteToMove = !whiteToMove;
        return true;
    }

    /**
     * Restores the board from a previous position in which the given
     * move was carried out. The given move MUST have been legal otherwise
     * things will probably get messed up.
     * @param move Move to be undone.
     */
    public final void undoMove(Move move) {

        int captured = move.getCaptured();
        int from = move.getFrom();
        int to = move.getTo();
        int rightsChange = move.getCastleRightsLost();
        int promote = move.getPromotion();

        // The moved piece now stands on the destination square.
        int moved = board[to];
        long fromAndTo = squareMasks[from];
        fromAndTo |= squareMasks[to];
        long toOnly = squareMasks[to];

        if (rightsChange != 0) {
            if (!whiteToMove) {
                whiteCastleRights += rightsChange;
            } else {
                blackCastleRights += rightsChange;
            }
            // If the move was originally a castling move.
            if (Math.abs(moved) == KING_VALUE && Math.abs(to - from) == 2) {
                Move kingMove = new Move(from, to);

                // Retract the castling field status.
                if (!whiteToMove) {
                    whiteCastled = false;
                } else {
                    blackCastled = false;
                }

                // Execute a similar undoMove for the king.
                undoMove(kingMove);

                // whiteToMove was toggled in the last recursion, so restore it.
                whiteToMove = !whiteToMove;

                // And subsequently execute a similar move for the rook.
                Move rookMove;
                if ((to - from) > 0) {
                    // Move H-rook back to it's original position.
                    rookMove = new Move((to + 1), (to - 1));
                } else {
                    // Move A-rook back to it's original position.
                    rookMove = new Move((to - 2), (to + 1));
                }
                undoMove(rookMove);
                return;
            }
        }

        rowMask ^= squareMasks[rankMirror[to]];
        fileMask ^= squareMasks[fileMirror[to]];
        diagonalMask ^= squareMasks[diagonalMirror[to]];

        rowMask |= squareMasks[rankMirror[from]];
        fileMask |= squareMasks[fileMirror[from]];
        diagonalMask |= squareMasks[diagonalMirror[from]];

        // Remove the piece from it's new position and put it back in it's
        // original position.
        if (moved > 0) {
            whiteOccupancy ^= fromAndTo;
        } else {
            blackOccupancy ^= fromAndTo;
        }

        board[from] = moved;
        board[to] = captured;
        switch (moved) {
            case -PAWN_VALUE:
                blackPawns ^= fromAndTo;
                break;
            case PAWN_VALUE:
                whitePawns ^= fromAndTo;
                break;
            case -KNIGHT_VALUE:
                blackKnights ^= fromAndTo;
                break;
            case KNIGHT_VALUE:
                whiteKnights ^= fromAndTo;
                break;
            case -BISHOP_VALUE:
                blackBishops ^= fromAndTo;
                break;
            case BISHOP_VALUE:
                whiteBishops ^= fromAndTo;
                break;
            case -ROOK_VALUE:
                blackRooks ^= fromAndTo;
                break;
            case ROOK_VALUE:
                whiteRooks ^= fromAndTo;
                break;
            case -QUEEN_VALUE:
                blackQueens ^= fromAndTo;
                break;
            case QUEEN_VALUE:
                whiteQueens ^= fromAndTo;
                break;
            case -KING_VALUE:
                blackKings ^= fromAndTo;
                break;
            case KING_VALUE:
                whiteKings ^= fromAndTo;
                break;
        }

        if (captured != 0) {
            // A capture was executed, restore the material value.
            // Note: Here we assume that the value of the piece captured
            // is always identical to that stored in the move object.
            materialScore += captured;
            rowMask |= squareMasks[rankMirror[to]];
            fileMask |= squareMasks[fileMirror[to]];
            diagonalMask |= squareMasks[diagonalMirror[to]];
            // Restore the captured piece in its side's occupancy.
            if (captured > 0) {
                whiteOccupancy |= toOnly;
            } else {
                blackOccupancy |= toOnly;
            }
            switch (captured) {
                case -PAWN_VALUE:
                    blackPawns |= toOnly;
                    break;
                case PAWN_VALUE:
                    whitePawns |= toOnly;
                    break;
                case -KNIGHT_VALUE:
                    blackKnights |= toOnly;
                    break;
                case KNIGHT_VALUE:
                    whiteKnights |= toOnly;
                    break;
                case -BISHOP_VALUE:
                    blackBishops |= toOnly;
                    break;
                case BISHOP_VALUE:
                    whiteBishops |= toOnly;
                    break;
                case -ROOK_VALUE:
                    blackRooks |= toOnly;
                    break;
                case ROOK_VALUE:
                    whiteRooks |= toOnly;
                    break;
                case -QUEEN_VALUE:
                    blackQueens |= toOnly;
                    break;
                case QUEEN_VALUE:
                    whiteQueens |= toOnly;
                    break;
                default:

            }
        }

        if (promote != 0) {
            switch (promote) {
                case -QUEEN_VALUE:
                    // Remove the promoted piece from the queen board,
                    // substitute it with a pawn and update the material score.
                    blackQueens ^= squareMasks[from];
                    blackPawns |= squareMasks[from];
                    board[from] = -PAWN_VALUE;
                    materialScore -= (promote + PAWN_VALUE);
                    break;
                case QUEEN_VALUE:
                    // Remove the promoted piece from the queen board,
                    // substitute it with a pawn and update the material score.
                    whiteQueens ^= squareMasks[from];
                    whitePawns |= squareMasks[from];
                    board[from] = PAWN_VALUE;
                    materialScore -= (promote - PAWN_VALUE);
                    break;
            }
        }
        allOccupancy = whiteOccupancy | blackOccupancy;
        // Change the side to move.
        whiteToMove = !whiteToMove;
    }

    /**
     * Lists all the pseudo-legal moves available for the player to move
     * in the current position.
     * @return an enumeration of pseudo-legal halfmoves.
     */
    
    public final Enumeration pseudoMoves() {

        return new SimpleMoveEnumerator(this);
    }

    /**
     * Enumerates the attacking moves for the side to move.
     * @return a list of attacks.
     */
    
    public final Enumeration attackMoves() {

        return new CaptureMoveEnumerator(this);
    }

    /**
     * Generates all possible promoting pawn moves, both captures and
     * advances onto the last rank.
     */
    private final Enumeration promotionMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pawns = blackPawns;
        long pieces = whiteOccupancy;
        int promote = -QUEEN_VALUE;

        if (whiteToMove) {
            pawns = whitePawns;
            pieces = blackOccupancy;
            promote = -promote;
        }

        long boardPos;
        long boardPos2;
        // Look for capture targets in both directions.
        if (whiteToMove) {
            boardPos = (pawns & 0x7f000000000000L) << 9;
            boardPos2 = (pawns & 0xfe000000000000L) << 7;
        } else {
            boardPos = (pawns & 0x7f00L) >>> 7;
            boardPos2 = (pawns & 0xfe00L) >>> 9;
        }

        // Filter out pieces which aren't available to capture.
        boardPos &= pieces;
        boardPos2 &= pieces;

        // Generate Moves.
        while (boardPos != 0) {
            // Retrieve the lowest set bit(piece).
            int square = lowestSetBit(boardPos);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            boardPos ^= squareMasks[square];
            int captured = board[square];
            // Calculate the origin of the capturing pawn.
            int from;
            if (whiteToMove) {
                from = square + 9;
            } else {
                from = square - 7;
            }
            moves.addElement(new Move(from, square, captured, promote, PROMOTION_SCORE));
        }
        while (boardPos2 != 0) {
            // Retrieve the lowest set bit(piece).
            int square = lowestSetBit(boardPos2);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            boardPos2 ^= squareMasks[square];
            int captured = board[square];
            // Calculate the origin of the capturing pawn.
            int from;
            if (whiteToMove) {
                from = square + 7;
            } else {
                from = square - 9;
            }
            moves.addElement(new Move(from, square, captured, promote, PROMOTION_SCORE));
        }
        // Check for advancing pawns that reach the last rank.
        long advances;
        if (whiteToMove) {
            advances = (pawns & 0xff000000000000L) << 8 & ~allOccupancy;
        } else {
            advances = (pawns & 0xff00L) >>> 8 & ~allOccupancy;
        }
        while (advances != 0) {
            // Retrieve the lowest set bit(piece).
            int square = lowestSetBit(advances);
            // Reset the bit, so the bitmask gets emptied eventually.
            advances ^= squareMasks[square];
            // Correct for advancing pawns.
            int from;
            if (whiteToMove) {
                from = square + 8;
            } else {
                from = square - 8;
            }

            moves.addElement(new Move(from, square, 0, promote, PROMOTION_SCORE));
        }
        return moves.elements();
    }

    /* Generates all possible non-promoting pawn captures, including
     * captures en passant.
     */
    private final Enumeration pawnCaptures() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pawns = blackPawns;
        long pieces = whiteOccupancy;
        long enPassantTarget = 0;

        if (whiteToMove) {
            pawns = whitePawns;
            pieces = blackOccupancy;
        }
        // Incorporate possible capture en passants.
        if (enPassantSquare != -1) {
            enPassantTarget |= squareMasks[enPassantSquare];
        }

        long boardPos;
        long boardPos2;
        // Look for capture targets in both directions.
        if (whiteToMove) {
            boardPos = (pawns & 0x7f7f7f7f7f7fL) << 9;
            boardPos2 = (pawns & 0xfefefefefefeL) << 7;
        } else {
            boardPos = (pawns & 0x7f7f7f7f7f7f0000L) >>> 7;
            boardPos2 = (pawns & 0xfefefefefefe0000L) >>> 9;
        }

        // Filter out pieces which aren't available to capture.
        boardPos &= (pieces | enPassantTarget);
        boardPos2 &= (pieces | enPassantTarget);
        // Generate Moves.
        while (boardPos != 0) {
            // Retrieve the lowest set bit(piece).
            int square = lowestSetBit(boardPos);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            boardPos ^= squareMasks[square];

            int captured = board[square];
            // Calculate the origin of the capturing pawn.
            int from;
            if (whiteToMove) {
                from = square + 9;
            } else {
                from = square - 7;
            }
            int value = Math.abs(captured) * MOST_VALUABLE_VICTIM + 600;
            moves.addElement(new Move(from, square, captured, value));
        }
        while (boardPos2 != 0) {
            // Retrieve the lowest set bit(piece).
            int square = lowestSetBit(boardPos2);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            boardPos2 ^= squareMasks[square];

            int captured = board[square];
            // Calculate the origin of the capturing pawn.
            int from;
            if (whiteToMove) {
                from = square + 7;
            } else {
                from = square - 9;
            }
            int value = Math.abs(captured) * MOST_VALUABLE_VICTIM + 600;
            moves.addElement(new Move(from, square, captured, value));
        }
        return moves.elements();
    }

    /**
     * Generates all possible captures by knights.
     */
    private final Enumeration knightMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pieces = blackKnights;
        long pieces2 = whiteOccupancy;

        if (whiteToMove) {
            pieces = whiteKnights;
            pieces2 = blackOccupancy;
        }

        // Generate Moves.
        while (pieces != 0) {
            // Retrieve the lowest set bit(piece).
            int from = lowestSetBit(pieces);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            pieces ^= squareMasks[from];
            // Retrieve a bitmask for all possible attacks.
            long attacks = knightAttacks[from];
            // Filter them out to make sure that only captures are included.
            attacks &= pieces2;
            // Construct and add our moves.
            while (attacks != 0) {
                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];

                // Retrieve the captured piece.
                int captured = board[square];
                int value = Math.abs(captured) * MOST_VALUABLE_VICTIM + 500;
                moves.addElement(new Move(from, square, captured, value));
            }
        }
        return moves.elements();
    }

    /**
     * Generates all possible captures by diagonal moving
     * pieces(queens and bishops).
     */
    private final Enumeration diagonalMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pieces = blackBishops | blackQueens;
        long pieces2 = whiteOccupancy;

        if (whiteToMove) {
            pieces = whiteBishops | whiteQueens;
            pieces2 = blackOccupancy;
        }

        // Generate Moves.
        while (pieces != 0) {
            // Retrieve the lowest set bit(piece).
            int from = lowestSetBit(pieces);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            pieces ^= squareMasks[from];
            // Retrieve a bitmask for all possible diagonal attacks.
            long attacks = diagonalAttacks(from);
            // Filter them out to make sure that only captures are included.
            attacks &= pieces2;
            // Construct and add our moves.
            while (attacks != 0) {
                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];

                // Retrieve the captured piece.
                int value = board[square];
                int weight = DIAGONAL_WEIGHT;
                // If the piece seems to be a queen, reduce the weight.
                if (Math.abs(board[from]) == QUEEN_VALUE) {
                    weight = 200;
                }
                value = weight + MOST_VALUABLE_VICTIM * Math.abs(value);
                moves.addElement(new Move(from, square, board[square], value));
            }
        }
        return moves.elements();
    }

    /**
     * Generates all possible captures by attacking file-oriented pieces
     * such as rooks. Moves of a rook from its home square also give up
     * the corresponding castling right.
     */
    private final Enumeration straightMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pieces = blackRooks | blackQueens;
        long pieces2 = whiteOccupancy;

        if (whiteToMove) {
            pieces = whiteRooks | whiteQueens;
            pieces2 = blackOccupancy;
        }

        // Generate Moves.
        while (pieces != 0) {
            // Retrieve the lowest set bit(piece).
            int from = lowestSetBit(pieces);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            pieces ^= squareMasks[from];
            // Retrieve a bitmask for all possible attacks along
            //the rank and file.
            long attacks = straightAttacks(from);
            // Filter them out to make sure that only captures are included.
            attacks &= pieces2;
            // Construct and add our moves.
            while (attacks != 0) {
                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];

                // Retrieve the captured piece.
                int value = board[square];
                int castled = 0;
                int weight = STRAIGHT_WEIGHT;
                // If the piece seems to be a queen, reduce the weight.
                if (Math.abs(board[from]) == QUEEN_VALUE) {
                    weight = 200;
                }
                // Check whether this move gives up a castling right.
                if (board[from] == ROOK_VALUE) {
                    if ((from == 63) && ((whiteCastleRights & 0x1) != 0)) {
                        castled = 1;
                    } else if ((from == 56) && ((whiteCastleRights & 0x2) != 0)) {
                        castled = 2;
                    }
                } else if (board[from] == -ROOK_VALUE) {
                    if ((from == 7) && ((blackCastleRights & 0x1) != 0)) {
                        castled = 1;
                    } else if ((from == 0) && ((blackCastleRights & 0x2) != 0)) {
                        castled = 2;
                    }
                }
                value = weight + MOST_VALUABLE_VICTIM * Math.abs(value);
                moves.addElement(new Move(from, square, board[square], -1,
                        castled, value));
            }
        }
        return moves.elements();
    }

    /**
     * Generated all possible pseudo-legal king captures.
     * Castling is not included in this function.
     */
    private final Enumeration kingMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pieces2 = blackKings;
        long pieces = whiteOccupancy;
        if (whiteToMove) {
            pieces2 = whiteKings;
            pieces = blackOccupancy;
        }
        // Generate Moves.
        while (pieces2 != 0) {
            // Retrieve the lowest set bit(piece).
            int from = lowestSetBit(pieces2);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            pieces2 ^= squareMasks[from];
            // Retrieve a bitmask for all possible attacks.
            long attacks = kingAttacks[from];
            // Filter them out to make sure that only captures are included.
            attacks &= pieces;
            // Construct and add our moves.
            while (attacks != 0) {
                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];

                // Retrieve the captured piece.
                int value = board[square];
                // A king move gives up all remaining castling rights.
                int castled = 0;
                if (board[from] == KING_VALUE) {
                    castled = whiteCastleRights;
                } else {
                    castled = blackCastleRights;
                }
                int weight = 100;
                value = weight + (MOST_VALUABLE_VICTIM * Math.abs(value));
                moves.addElement(new Move(from, square, board[square], -1,
                        castled, value));
            }
        }
        return moves.elements();
    }

    /**
     * Enumerates the pseudo-legal non-capturing moves for the side to move.
     */
    public final Enumeration quietMoves() {

        return new MoveSourceEnumerator(this);
    }

    /**
     * Generates all possible non-promoting pawn advances.
     */
    private final Enumeration pawnPushMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for a bitmask.
        long pawns = blackPawns;
        long boardPos = 0;

        if (whiteToMove) {
            pawns = whitePawns;
        }

        for (int i = 8; i <= 16; i += 8) {
            // Move according to pawn color.
            if (whiteToMove) {
                if (i == 8) {
                    // Look for advancing pawns.
                    boardPos = (pawns & 0xffffffffffffL) << 8;
                    boardPos &= ~allOccupancy;
                    // Preserve this unmodified mask, needed during a second
                    //iteration.
                    pawns = boardPos;
                } else {
                    // Double step for pawns that made a single step from their start rank.
                    boardPos = (pawns & 0xff0000L) << 8;
                    boardPos &= ~allOccupancy;
                }
            } else if (i == 8) {
                // Look for advancing pawns.
                boardPos = (pawns & 0xffffffffffff0000L) >>> 8;
                boardPos &= ~allOccupancy;
                // Preserve this unmodified mask, needed during a second
                //iteration.
                pawns = boardPos;
            } else {
                // Double step for pawns that made a single step from their start rank.
                boardPos = (pawns & 0xff0000000000L) >>> 8;
                boardPos &= ~allOccupancy;
            }

            while (boardPos != 0) {
                // Retrieve the lowest set bit(piece).
                int square = lowestSetBit(boardPos);
                // Keep track of enPassantSquare.
                int enPassant = -1;
                // Reset the bit(piece), so the bitmask gets emptied eventually.
                boardPos ^= squareMasks[square];
                int from;
                if (whiteToMove) {
                    // Correct for advancing pawns.
                    from = square + i;
                    if (i == 16) {
                        enPassant = square + 8;
                    }
                } else {
                    from = square - i;
                    if (i == 16) {
                        enPassant = square - 8;
                    }
                }
                // Add this move to the vector.
                moves.addElement(new Move(from, square, 0, enPassant, 0, QUIET_SCORE));
            }
        }
        // Return the result in a vector of moves.
        return moves.elements();
    }

    /**
     * Generates all possible quietMoves by knights.
     */
    private final Enumeration knightQuietMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pieces = blackKnights;

        if (whiteToMove) {
            pieces = whiteKnights;
        }

        // Generate Moves.
        while (pieces != 0) {
            // Retrieve the lowest set bit(piece).
            int from = lowestSetBit(pieces);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            pieces ^= squareMasks[from];
            // Retrieve a bitmask for all possible non-captures.
            long attacks = knightAttacks[from];
            // Keep only the empty squares.
            attacks &= ~allOccupancy;
            // Construct and add our moves.
            while (attacks != 0) {
                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];

                moves.addElement(new Move(from, square));
            }
        }
        return moves.elements();
    }

    /**
     * Generates all possible quietMoves by queens and bishops.
     */
    private final Enumeration diagonalQuietMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pieces = blackBishops | blackQueens;

        if (whiteToMove) {
            pieces = whiteBishops | whiteQueens;
        }

        // Generate Moves.
        while (pieces != 0) {
            // Retrieve the lowest set bit(piece).
            int from = lowestSetBit(pieces);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            pieces ^= squareMasks[from];
            // Retrieve a bitmask for all possible attacks.
            long attacks = diagonalAttacks(from);
            // Keep only the empty squares.
            attacks &= ~allOccupancy;
            // Construct and add our moves.
            while (attacks != 0) {
                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];

                moves.addElement(new Move(from, square));
            }
        }
        return moves.elements();
    }

    /**
     * Generates all possible non-capturing moves by file-oriented
     * pieces(rooks and queens).
     */
    private final Enumeration straightQuietMoves() {
        // Vector of moves.
        Vector moves = new Vector();
        // Allocate memory for the bitmask.
        long pieces = blackRooks | blackQueens;

        if (whiteToMove) {
            pieces = whiteRooks | whiteQueens;
        }

        // Generate Moves.
        while (pieces != 0) {
            // Retrieve the lowest set bit(piece).
            int from = lowestSetBit(pieces);
            // Reset the bit(piece), so the bitmask gets emptied eventually.
            pieces ^= squareMasks[from];
            // Retrieve a bitmask for all possible attacks.
            long attacks = straightAttacks(from);
            // Keep only the empty squares.
            attacks &= ~allOccupancy;
            // Construct and add our moves.
            while (attacks != 0) {
                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];

                // Maintaing an up to date castling value as well.
                int castled = 0;
                if (board[from] == ROOK_VALUE) {
                    if ((from == 63) && ((whiteCastleRights & 0x1) != 0)) {
                        castled = 1;
                    } else if ((from == 56) && ((whiteCastleRights & 0x2) != 0)) {
                        castled = 2;
                    }
                } else if (board[from] == -ROOK_VALUE) {
                    if ((from == 7) && ((blackCastleRights & 0x1) != 0)) {
                        castled = 1;
                    } else if ((from == 0) && ((blackCastleRights & 0x2) != 0)) {
                        castled = 2;
                    }
                }
                // Add the move to the vector.
                moves.addElement(new Move(from, square, 0, -1, castled, QUIET_SCORE));
            }
        }
        return moves.elements();
    }

    /**
     * Generated all possible pseudo-legal king moves.
     * Castling is not included in this function.
     */
    private final Enumeration kingQuietMoves() {

        Vector moves = new Vector();

        long pieces2 = blackKings;

        if (whiteToMove) {
            pieces2 = whiteKings;
        }

        while (pieces2 != 0) {

            int from = lowestSetBit(pieces2);
            pieces2 ^= squareMasks[from];
            long attacks = kingAttacks[from];
            attacks &= ~allOccupancy;
            while (attacks != 0) {

                int square = lowestSetBit(attacks);
                attacks ^= squareMasks[square];
                int castled = 0;
                if (board[from] == KING_VALUE) {
                    castled = whiteCastleRights;
                } else {
                    castled = blackCastleRights;
                }
                moves.addElement(new Move(from, square, 0, -1, castled, QUIET_SCORE));
            }
        }
        return moves.elements();
    }

    /**
     * Retrieves a bitmask for all possible diagonal attacks from a square.
     * @param square Square for which all possible attacks should be returned.
     * @return a 64 bit mask containing all possible attacks.
     */
    private final long diagonalAttacks(int square) {
        // A bitmask specifying all the attacks from the square.
        long attacks = 0;
        // Find the row(0-7).
        int row = square / 8;
        // Find the column(0-7).
        int file = square - (8 * row);
        // Calculate the masks for the occupancy bits of both diagonals.
        int maskA = SaveSlotList.power(2, maskLengthA[square]) - 1;
        int maskB = SaveSlotList.power(2, maskLengthB[square]) - 1;

        long shiftedMaskA = fileMask >> shiftA[square];
        int occupancy = (int) (shiftedMaskA & maskA);
        shiftedMaskA = diagonalMask >> shiftB[square];
        int occupancy2 = (int) (shiftedMaskA & maskB);
        // Lookup the attacks along the first diagonal from the bitmask table.
        long firstDiagonal = slideAttackTable[square][occupancy];
        // Calculate the diagonal along which the board is divided in the
        //slideAttackTable array.
        int index = (file > row)?file:row;
        long secondDiagonal = ((long) rankAttackTable[index][occupancy2] & maskB);
        secondDiagonal <<= 56;
        int start;
        if (file >= row) {
            start = 7 + ((7 - file + row) * 8);
        } else {
            start = 7 - row + file + 7 * 8;
        }
        // Get all the possible diagonal attacks.
        while (secondDiagonal != 0) {
            // Retrieve the lowest set bit(piece).
            int diffusedtarget = lowestSetBit(secondDiagonal);
            // Reset the bit so the bitmask gets emptied eventually.
            secondDiagonal ^= squareMasks[diffusedtarget];

            attacks |= squareMasks[start - ((7 - diffusedtarget) * 9)];
        }
        attacks |= firstDiagonal;
        return attacks;
    }

    /**
     * Retrieves a bitmask for all possible attacks along the rank and the
     * file of a square. The file attacks are looked up in the mirrored
     * occupancy and transformed back onto the board.
     * @param square Square for which all possible attacks should be returned.
     * @return a 64 bit mask containing all possible attacks.
     */
    private final long straightAttacks(int square) {
        long rankAttacks, fileAttacks = 0;
        int row = square / 8;
        int file = square - (8 * row);
        int shiftA = 56 - (8 * row);
        int shiftB = 56 - (8 * file);
        int bits = (int) (allOccupancy >> shiftA) & 0xff;
        int target = (int) (rowMask >> shiftB) & 0xff;
        // Gather the slidingAttacks.
        rankAttacks = ((long) rankAttackTable[file][bits] & 0xff) << shiftA;
        fileAttacks = ((long) rankAttackTable[7 - row][target] & 0xff) << 56;

        while (fileAttacks != 0) {
            // Retrieve the lowest set bit(piece).
            int fileTarget = lowestSetBit(fileAttacks);
            fileAttacks ^= squareMasks[fileTarget];

            rankAttacks |= (long) 1 << (8 * (fileTarget + 1) - (1 + file));
        }
        return rankAttacks;
    }

    /**
     * Generates all possible castles.
     */
    private final Enumeration castlingMoves() {

        Vector moves = new Vector();

        int castleRights = 0;
        int toShort = 0;
        int toLong = 0;

        if (whiteToMove) {
            castleRights = whiteCastleRights;
            toShort = 61;
            toLong = 59;
        } else {
            castleRights = blackCastleRights;
            toShort = 5;
            toLong = 3;
        }

        if (((castleRights & 0x1) != 0)
                && (board[toShort] == 0 && board[toShort + 1] == 0)) {

            // Temporarily place a king on the passed square to test for check.
            if (whiteToMove) {
                board[toShort] = KING_VALUE;
                whiteKings |= squareMasks[toShort];
                whiteOccupancy |= squareMasks[toShort];
            } else {
                board[toShort] = -KING_VALUE;
                blackKings |= squareMasks[toShort];
                blackOccupancy |= squareMasks[toShort];
            }
            allOccupancy |= squareMasks[toShort];

            rowMask |= squareMasks[rankMirror[toShort]];
            fileMask |= squareMasks[fileMirror[toShort]];
            diagonalMask |= squareMasks[diagonalMirror[toShort]];

            if (!isInCheck(whiteToMove)) {

                moves.addElement(new Move(toShort - 1,
                        toShort + 1, 0, -1, castleRights, QUIET_SCORE));
            }

            if (whiteToMove) {
                whiteKings ^= squareMasks[toShort];
                whiteOccupancy ^= squareMasks[toShort];
            } else {
                blackKings ^= squareMasks[toShort];
                blackOccupancy ^= squareMasks[toShort];
            }

            board[toShort] = 0;
            allOccupancy ^= squareMasks[toShort];

            rowMask ^= squareMasks[rankMirror[toShort]];
            fileMask ^= squareMasks[fileMirror[toShort]];
            diagonalMask ^= squareMasks[diagonalMirror[toShort]];
        }
        if (((castleRights & 0x2) != 0)
                && (board[toLong] == 0 && board[toLong - 1] == 0
                && board[toLong - 2] == 0)) {
            if (whiteToMove) {
                board[toLong] = KING_VALUE;
                whiteKings |= squareMasks[toLong];
                whiteOccupancy |= squareMasks[toLong];
            } else {
                board[toLong] = -KING_VALUE;
                blackKings |= squareMasks[toLong];
                blackOccupancy |= squareMasks[toLong];
            }

            allOccupancy |= squareMasks[toLong];

            rowMask |= squareMasks[rankMirror[toLong]];
            fileMask |= squareMasks[fileMirror[toLong]];
            diagonalMask |= squareMasks[diagonalMirror[toLong]];

            if (!isInCheck(whiteToMove)) {

                moves.addElement(new Move(toLong + 1, toLong - 1, 0,
                        -1, castleRights, QUIET_SCORE));
            }

            if (whiteToMove) {
                whiteKings ^= squareMasks[toLong];
                whiteOccupancy ^= squareMasks[toLong];
            } else {
                blackKings ^= squareMasks[toLong];
                blackOccupancy ^= squareMasks[toLong];
            }
            board[toLong] = 0;
            allOccupancy ^= squareMasks[toLong];

            rowMask ^= squareMasks[rankMirror[toLong]];
            fileMask ^= squareMasks[fileMirror[toLong]];
            diagonalMask ^= squareMasks[diagonalMirror[toLong]];
        }
        return moves.elements();
    }

    /**
     * Creates a copy of the internal representation of the chess board.
     * @return a copy of the internal array representing the state of the
     * current chess board.
     */
    public final int[] copyBoard() {

        int[] copy = new int[64];

        System.arraycopy(board, 0, copy, 0, board.length);
        return copy;
    }

    /**
     * Returns true when the given move is legal in the current chess
     * board setup. A legal move is made on the board.
     * @param move Move to check.
     * @return true when the given move is legal in the current chess
     * board setup.
     */
    public final boolean isLegalMove(Move move) {

        boolean found = false;
        Move next = null;
        Enumeration moves = pseudoMoves();

        // Verify whether the given move is within scope of the current set
        // of pseudo-legal moves.
        while (moves.hasMoreElements()) {

            next = (Move) moves.nextElement();

            if (next.equals(move)) {

                found = true;
                break;
            }
        }
        if (next != null && found) {
            makeMove(next);

            // Next verify that it doesn't leave the white king in check.
            if (isInCheck(true)) {

                // Restore the previous position.
                undoMove(next);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when the king of the given side is in check.
     * @param check true to test white's king, false to test black's king.
     * @return true when the given color King is in check.
     */
    public final boolean isInCheck(boolean check) {

        Move next;
        boolean bpos;

        // Preserve original game color.
        bpos = whiteToMove;
        // Let the opponent of the King to check move.
        whiteToMove = !check;

        Enumeration moves = attackMoves();

        while (moves.hasMoreElements()) {

            next = (Move) moves.nextElement();
            if (Math.abs(next.getCaptured()) == KING_VALUE) {
                whiteToMove = bpos;
                return true;
            }
        }
        whiteToMove = bpos;
        return false;
    }

    /**
     * Exposes the promoting pawn move generator.
     * @param b Description of a chess board.
     * @return all possible promoting pawn moves.
     */
    public static Enumeration promotionMovesOf(ChessBoard b) {

        return b.promotionMoves();
    }

    /**
     * Exposes the pawn capture generator.
     * @param b Description of a chess board.
     * @return all possible non-promoting pawn captures, en passant included.
     */
    public static Enumeration pawnCapturesOf(ChessBoard b) {

        return b.pawnCaptures();
    }

    /**
     * Exposes the knight capture generator.
     * @param b Description of a chess board.
     * @return all possible knight captures.
     */
    public static Enumeration knightMovesOf(ChessBoard b) {

        return b.knightMoves();
    }

    /**
     * Exposes the diagonal capture generator.
     * @param b Description of a chess board.
     * @return all possible diagonal captures.
     */
    public static Enumeration diagonalMovesOf(ChessBoard b) {

        return b.diagonalMoves();
    }

    /**
     * Exposes the rank and file capture generator.
     * @param b Description of a chess board.
     * @return all possible rank and file captures.
     */
    public static Enumeration straightMovesOf(ChessBoard b) {

        return b.straightMoves();
    }

    /**
     * Exposes the king capture generator.
     * @param b Description of a chess board.
     * @return all possible king captures.
     */
    public static Enumeration kingCapturesOf(ChessBoard b) {

        return b.kingMoves();
    }

    /**
     * Exposes the castling move generator.
     * @param b Description of a chess board.
     * @return all possible castling moves.
     */
    public static Enumeration castlingMovesOf(ChessBoard b) {

        return b.castlingMoves();
    }

    /**
     * Exposes the pawn advance generator.
     * @param b Description of a chess board.
     * @return all possible pawn pushes.
     */
    public static Enumeration pawnPushMovesOf(ChessBoard b) {

        return b.pawnPushMoves();
    }

    /**
     * Exposes the non-capturing knight move generator.
     * @param b Description of a chess board.
     * @return all non-capturing knight moves.
     */
    public static Enumeration knightQuietMovesOf(ChessBoard b) {

        return b.knightQuietMoves();
    }

    /**
     * Exposes the non-capturing diagonal move generator.
     * @param b Description of a chess board.
     * @return all non-capturing diagonal moves.
     */
    public static Enumeration diagonalQuietMovesOf(ChessBoard b) {

        return b.diagonalQuietMoves();
    }

    /**
     * Exposes the non-capturing rank and file move generator.
     * @param b Description of a chess board.
     * @return all non-capturing rank and file moves.
     */
    public static Enumeration straightQuietMovesOf(ChessBoard b) {

        return b.straightQuietMoves();
    }

    /**
     * Exposes the non-capturing king move generator.
     * @param b Description of a chess board.
     * @return all non-capturing king moves.
     */
    public static Enumeration kingQuietMovesOf(ChessBoard b) {

        return b.kingQuietMoves();
    }
}
